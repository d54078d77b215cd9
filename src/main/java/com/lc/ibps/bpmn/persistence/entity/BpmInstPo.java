/*
 * Persistent process instance: title, definition ID, key and name, category, business key, status,
 * result, starter, start and end times, variables as JSON, and the current node ID and name. The
 * current node fields are not stored columns set by the row itself; BpmInstBuilder fills them from
 * the instance's tasks.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：流程实例 实体对象
 * </pre>
 */
public class BpmInstPo extends AbstractPo {
	/** 流程标题 */
	private String subject;
	/** 流程定义ID */
	private String procDefId;
	/** 流程定义key */
	private String procDefKey;
	/** 流程名称 */
	private String procDefName;
	/** 流程分类ID */
	private String typeId;
	/** 业务主键 */
	private String bizKey;
	/** 状态：draft/running/suspend/end */
	private String status;
	/** 结束时的结果：agree 等 */
	private String resultType;
	/** 发起人ID */
	private String createBy;
	/** 发起时间 */
	private Date createTime;
	/** 结束时间 */
	private Date endTime;
	/** 流程变量(JSON) */
	@JsonIgnore
	private String vars;
	/** 当前节点ID（由构建器填写） */
	private String curNode;
	/** 当前节点名称（由构建器填写） */
	private String curNodeName;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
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

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getBizKey() {
		return bizKey;
	}

	public void setBizKey(String bizKey) {
		this.bizKey = bizKey;
	}

	/**
	 * Status is a free string; the setter does not check it against the listed states.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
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

	/**
	 * Null while no end time is set; nothing here ties it to status.
	 */
	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getVars() {
		return vars;
	}

	public void setVars(String vars) {
		this.vars = vars;
	}

	/**
	 * A comma-joined list, such as "n1,n2" when tasks sit at two nodes. It is an empty string when
	 * the builder finds no tasks and null when the builder has not run.
	 */
	public String getCurNode() {
		return curNode;
	}

	public void setCurNode(String curNode) {
		this.curNode = curNode;
	}

	/**
	 * Joined in the same task order as curNode, but duplicate names are dropped on their own.
	 * Nodes A and B that share the name X give "A,B" here but only "X", so the positions need not
	 * line up.
	 */
	public String getCurNodeName() {
		return curNodeName;
	}

	public void setCurNodeName(String curNodeName) {
		this.curNodeName = curNodeName;
	}
}
