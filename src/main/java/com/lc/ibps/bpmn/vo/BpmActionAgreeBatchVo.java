/*
 * Request body for batch agree. The task ids travel as one comma-separated string, and a single
 * opinion is sent with all of them.
 */
package com.lc.ibps.bpmn.vo;

/**
 * <pre>
 * 描述：批量同意 参数对象
 * </pre>
 */
public class BpmActionAgreeBatchVo {
	/** 任务ID，逗号分隔 */
	private String taskIds;
	/** 审批意见 */
	private String opinion;

	public String getTaskIds() {
		return taskIds;
	}

	public void setTaskIds(String taskIds) {
		this.taskIds = taskIds;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
}
