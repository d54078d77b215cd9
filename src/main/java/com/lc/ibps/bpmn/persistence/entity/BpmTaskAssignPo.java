/*
 * Persistent candidate row for a task: it ties one executor to a task and its instance, with a
 * type telling whether the executor is a single person or a group.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：任务候选执行人 实体对象
 * </pre>
 */
public class BpmTaskAssignPo extends AbstractPo {
	/** 任务ID */
	private String taskId;
	/** 流程实例ID */
	private String procInstId;
	/** 执行人类型：employee 或组类型 org/role/position/group */
	private String type;
	/** 执行人ID */
	private String executor;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	/**
	 * Plain string that tells how executor is to be read, as a person ID or a group ID; nothing
	 * here checks the pair.
	 */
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
