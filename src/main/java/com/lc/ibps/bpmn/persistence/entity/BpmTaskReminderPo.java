/*
 * Persistent reminder setting for a node of a process definition: a name, a reference node, a due
 * time in minutes, the message types as one comma-separated string, and the creation time.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：任务催办设置 实体对象
 * </pre>
 */
public class BpmTaskReminderPo extends AbstractPo {
	/** 流程定义ID */
	private String procDefId;
	/** 节点ID */
	private String nodeId;
	/** 名称 */
	private String name;
	/** 相对节点ID */
	private String relNodeId;
	/** 到期时间（分钟） */
	private Integer dueTime;
	/** 消息类型，逗号分隔 */
	private String msgType;
	/** 创建时间 */
	private Date createTime;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRelNodeId() {
		return relNodeId;
	}

	public void setRelNodeId(String relNodeId) {
		this.relNodeId = relNodeId;
	}

	/**
	 * Boxed Integer in minutes, so null means unset; for example, 90 is an hour and a half. No
	 * range is checked.
	 */
	public Integer getDueTime() {
		return dueTime;
	}

	public void setDueTime(Integer dueTime) {
		this.dueTime = dueTime;
	}

	/**
	 * Stored as one comma-separated string; nothing here splits it or checks the values.
	 */
	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
