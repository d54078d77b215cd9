/*
 * Plain data holder for one supervision event on a running task, tying a supervise setting id,
 * process instance, task, node and supervising user to the content sent and the time it was
 * recorded. Its setters store whatever they are given, null included, without checks.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：任务督办记录 实体对象
 * </pre>
 */
public class BpmTaskSuperviseRecPo extends AbstractPo {
	/** 督办设置ID */
	private String superviseId;
	/** 流程实例ID */
	private String procInstId;
	/** 任务ID */
	private String taskId;
	/** 节点ID */
	private String nodeId;
	/** 督办人ID */
	private String superviseUserId;
	/** 督办内容 */
	private String content;
	/** 督办时间 */
	private Date createTime;

	/**
	 * Holds only the id string of the setting; no object of the setting is loaded or kept here.
	 */
	public String getSuperviseId() {
		return superviseId;
	}

	public void setSuperviseId(String superviseId) {
		this.superviseId = superviseId;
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

	public String getSuperviseUserId() {
		return superviseUserId;
	}

	public void setSuperviseUserId(String superviseUserId) {
		this.superviseUserId = superviseUserId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the stored Date itself, not a copy.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
