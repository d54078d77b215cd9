/*
 * Persistent approval record for one task step. It holds the process, instance and title, the task
 * and its node, who acted, the action and opinion, and when the task was created and completed. It
 * only stores values and does no lookups.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：流程审批 实体对象
 * </pre>
 */
public class BpmApprovePo extends AbstractPo {
	/** 流程定义ID */
	private String procDefId;
	/** 流程实例ID */
	private String procInstId;
	/** 流程标题 */
	private String subject;
	/** 任务ID */
	private String taskId;
	/** 节点ID */
	private String taskKey;
	/** 节点名称 */
	private String taskName;
	/** 审批人ID */
	private String auditor;
	/** 审批人姓名 */
	private String auditorName;
	/** 审批动作 */
	private String status;
	/** 审批意见 */
	private String opinion;
	/** 任务创建时间 */
	private Date createTime;
	/** 审批时间 */
	private Date completeTime;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * taskKey and taskName describe the node, while taskId names the task itself; the three are
	 * set separately.
	 */
	public String getTaskKey() {
		return taskKey;
	}

	public void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * auditor stores an ID and auditorName a name; they are set separately and nothing keeps them
	 * in step.
	 */
	public String getAuditor() {
		return auditor;
	}

	public void setAuditor(String auditor) {
		this.auditor = auditor;
	}

	public String getAuditorName() {
		return auditorName;
	}

	public void setAuditorName(String auditorName) {
		this.auditorName = auditorName;
	}

	/**
	 * The approval action is a free string; no values are checked here.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Together with createTime this gives the time spent: a task created at 9:00 and completed at
	 * 9:30 took 30 minutes. Neither time is checked against the other.
	 */
	public Date getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(Date completeTime) {
		this.completeTime = completeTime;
	}
}
