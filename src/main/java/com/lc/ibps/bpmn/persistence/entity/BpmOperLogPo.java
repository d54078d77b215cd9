/*
 * Persistent log entry for one operation on a process: the definition, instance, task and node it
 * concerns, the operation type and content, who did it and when. The operator's name is held apart
 * from createBy and must be filled by whoever loads the entry.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：流程操作日志 实体对象
 * </pre>
 */
public class BpmOperLogPo extends AbstractPo {
	/** 流程定义ID */
	private String procDefId;
	/** 流程实例ID */
	private String procInstId;
	/** 任务ID */
	private String taskId;
	/** 节点ID */
	private String nodeId;
	/** 操作类型 */
	private String operType;
	/** 操作内容 */
	private String content;
	/** 操作人ID */
	private String createBy;
	/** 操作人姓名（由构建器填写） */
	private String creator;
	/** 操作时间 */
	private Date createTime;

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

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * The operation type is a free string; no values are checked.
	 */
	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * createBy holds the operator's ID and creator the display name; setting one does not set the
	 * other.
	 */
	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * Returned as the stored Date object, so changing it alters this entry.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
