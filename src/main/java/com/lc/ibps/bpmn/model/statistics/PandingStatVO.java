/*
 * Plain value object for the pending-item count of one executor: the ID and count are set by the
 * caller, and the name is filled separately.
 */
package com.lc.ibps.bpmn.model.statistics;

/**
 * <pre>
 * 描述：待办事项统计：执行人及其待办数
 * </pre>
 */
public class PandingStatVO {
	/** 执行人ID */
	private String executorId;
	/** 执行人姓名（由构建器填写） */
	private String executorName;
	/** 待办数 */
	private Integer count;

	public String getExecutorId() {
		return executorId;
	}

	public void setExecutorId(String executorId) {
		this.executorId = executorId;
	}

	public String getExecutorName() {
		return executorName;
	}

	public void setExecutorName(String executorName) {
		this.executorName = executorName;
	}

	/**
	 * Boxed Integer, so an unset count reads as null rather than 0.
	 */
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
