/*
 * Persistent task row: node name and ID, process title, instance, definition ID, key and name,
 * task type, owner, status and creation time. BpmInstBuilder reads nodeId and name from these rows
 * to build an instance's current nodes. SuperviseDomain matches them by process key and node to
 * write supervision records.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：流程任务 实体对象
 * </pre>
 */
public class BpmTaskPo extends AbstractPo {
	/** 节点名称 */
	private String name;
	/** 流程标题 */
	private String subject;
	/** 流程实例ID */
	private String procInstId;
	/** 流程定义ID */
	private String procDefId;
	/** 流程定义key */
	private String procDefKey;
	/** 流程名称 */
	private String procDefName;
	/** 节点ID */
	private String nodeId;
	/** 任务类型：NORMAL/AGENT/DELIVERTO */
	private String taskType;
	/** 所有人ID（被代理、转办前的执行人） */
	private String ownerId;
	/** 状态 */
	private String status;
	/** 创建时间 */
	private Date createTime;
	/** 所有人姓名（由仓库的 buildInternal 填写） */
	private String ownerName;

	/**
	 * Holds the node name; BpmInstBuilder joins these per instance into curNodeName.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * Free string; values are not checked against the listed types.
	 */
	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Creation time orders the tasks that BpmInstBuilder reads, so the node of the first-created
	 * task comes first in the joined list.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Filled outside this class; ownerId and ownerName are set separately.
	 */
	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
}
