/*
 * Persistent candidate row for a task change, tied to its parent change by taskChangeId and
 * holding one executor with its type.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：任务变更候选人 实体对象
 * </pre>
 */
public class BpmTaskChangeAssignPo extends AbstractPo {
	/** 任务变更ID */
	private String taskChangeId;
	/** 执行人类型 */
	private String type;
	/** 执行人ID */
	private String executor;

	/**
	 * The parent BpmTaskChangePo holds these rows in a list, but setting that list does not fill
	 * this ID.
	 */
	public String getTaskChangeId() {
		return taskChangeId;
	}

	public void setTaskChangeId(String taskChangeId) {
		this.taskChangeId = taskChangeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExecutor() {
		return executor;
	}

	public void setExecutor(String executor) {
		this.executor = executor;
	}
}
