/*
 * Persistent row linking an agent record, by agentId, to one process it covers, identified by key
 * with its name kept alongside.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：流程代理定义 实体对象
 * </pre>
 */
public class BpmAgentDefPo extends AbstractPo {
	/** 所属代理ID */
	private String agentId;
	/** 流程定义key */
	private String procDefKey;
	/** 流程名称 */
	private String procDefName;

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
	 * A stored copy of the name; setting the key does not update it.
	 */
	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}
}
