/*
 * Persistent record of a change to a task's handler, such as a transfer or a delegation. It holds
 * the task, instance and node, the task name and title, the change type and status, the previous
 * owner, a description, the creator and times, and the new executors as child rows. The owner name
 * and child list are plain properties that callers fill; nothing links them to ownerId or to the
 * rows' taskChangeId.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 描述：流程任务变更 实体对象
 * </pre>
 */
public class BpmTaskChangePo extends AbstractPo {
	/** 任务ID */
	private String taskId;
	/** 流程实例ID */
	private String procInstId;
	/** 节点ID */
	private String nodeId;
	/** 任务名称 */
	private String taskName;
	/** 流程标题 */
	private String taskSubject;
	/** 变更类型：shift 转办，assignee 代理 */
	private String changeType;
	/** 状态：running/finish/cancel */
	private String status;
	/** 所有人ID */
	private String ownerId;
	/** 所有人姓名（由构建器填写） */
	private String ownerName;
	/** 描述 */
	private String description;
	/** 创建人 */
	private String createBy;
	/** 创建时间 */
	private Date createTime;
	/** 完成时间 */
	private Date completeTime;
	/** 执行人列表 */
	private List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList;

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

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskSubject() {
		return taskSubject;
	}

	public void setTaskSubject(String taskSubject) {
		this.taskSubject = taskSubject;
	}

	/**
	 * Free string; the setter accepts any value, not only the two named types.
	 */
	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	/**
	 * Set independently of completeTime; nothing here changes one when the other is set.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * ownerId records the previous holder; the new holders are in the child list.
	 */
	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(Date completeTime) {
		this.completeTime = completeTime;
	}

	/**
	 * Null until set. The getter returns the stored list itself, so adding to it changes this
	 * record's list.
	 */
	public List<BpmTaskChangeAssignPo> getBpmTaskChangeAssignPoList() {
		return bpmTaskChangeAssignPoList;
	}

	public void setBpmTaskChangeAssignPoList(List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList) {
		this.bpmTaskChangeAssignPoList = bpmTaskChangeAssignPoList;
	}
}
