/*
 * Persistent row for one conditional delegation rule. It belongs to an agent record by agentId, is
 * scoped to a process key, and carries a condition script plus the agent to use when the condition
 * holds. It has getters and setters only; the ID and common columns come from AbstractPo.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：流程代理条件 实体对象
 * </pre>
 */
public class BpmAgentConditionPo extends AbstractPo {
	/** 所属代理ID */
	private String agentId;
	/** 流程定义key */
	private String procDefKey;
	/** 条件脚本(Groovy) */
	private String condition;
	/** 满足条件时的代理人ID */
	private String agenterId;
	/** 条件说明 */
	private String memo;

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	/**
	 * The script is held as raw text; nothing here parses or evaluates it.
	 */
	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * Separate from the owning agent record's agenterId: this one applies only to this rule.
	 */
	public String getAgenterId() {
		return agenterId;
	}

	public void setAgenterId(String agenterId) {
		this.agenterId = agenterId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
