/*
 * Persistent delegation record: a delegator hands work to an agent between an effective time and
 * an expiry time, switched on or off by a status flag. The covered processes and the conditions
 * are held as child lists. The name fields and child lists are plain properties with no link to
 * the ID fields, so whoever loads the record must fill them. Type and status are free strings, and
 * the two constants give the values for the enabled flag.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 描述：流程代理 实体对象
 * </pre>
 */
public class BpmAgentPo extends AbstractPo {
	/**
	 * Values for isEnabled; the setter does not restrict input to these two.
	 */
	public static final String ENABLED = "enabled";
	public static final String DISABLED = "disabled";

	/** 标题 */
	private String title;
	/** 委托人ID */
	private String delegatorId;
	/** 委托人姓名（由构建器填写） */
	private String delegatorName;
	/** 代理人ID */
	private String agenterId;
	/** 代理人姓名（由构建器填写） */
	private String agenterName;
	/** 代理类型：all 全部流程，part 部分流程，condition 条件代理 */
	private String agentType;
	/** 是否启用：enabled/disabled */
	private String isEnabled;
	/** 生效时间 */
	private Date effectiveTime;
	/** 失效时间 */
	private Date expiryTime;
	/** 创建人 */
	private String createBy;
	/** 创建时间 */
	private Date createTime;
	/** 更新时间 */
	private Date updateTime;
	/** 代理的流程 */
	private List<BpmAgentDefPo> bpmAgentDefPoList;
	/** 代理条件 */
	private List<BpmAgentConditionPo> bpmAgentConditionPoList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDelegatorId() {
		return delegatorId;
	}

	public void setDelegatorId(String delegatorId) {
		this.delegatorId = delegatorId;
	}

	public String getDelegatorName() {
		return delegatorName;
	}

	public void setDelegatorName(String delegatorName) {
		this.delegatorName = delegatorName;
	}

	public String getAgenterId() {
		return agenterId;
	}

	public void setAgenterId(String agenterId) {
		this.agenterId = agenterId;
	}

	public String getAgenterName() {
		return agenterName;
	}

	public void setAgenterName(String agenterName) {
		this.agenterName = agenterName;
	}

	/**
	 * Plain string; the setter does not check it against the types named on the field.
	 */
	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	/**
	 * Returns the raw flag string, not a boolean. Compare it with ENABLED or DISABLED; a null
	 * value matches neither.
	 */
	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	/**
	 * Date is mutable and returned as stored, so changing the returned object changes this record.
	 */
	public Date getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(Date effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	/**
	 * Nothing here ties the expiry time to the effective time, and either may be null.
	 */
	public Date getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(Date expiryTime) {
		this.expiryTime = expiryTime;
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

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Null until set; the getter does not create an empty list, so callers must handle null.
	 */
	public List<BpmAgentDefPo> getBpmAgentDefPoList() {
		return bpmAgentDefPoList;
	}

	public void setBpmAgentDefPoList(List<BpmAgentDefPo> bpmAgentDefPoList) {
		this.bpmAgentDefPoList = bpmAgentDefPoList;
	}

	/**
	 * Also null until set. The condition rows relate to this record by agentId, but nothing here
	 * sets that ID on them.
	 */
	public List<BpmAgentConditionPo> getBpmAgentConditionPoList() {
		return bpmAgentConditionPoList;
	}

	public void setBpmAgentConditionPoList(List<BpmAgentConditionPo> bpmAgentConditionPoList) {
		this.bpmAgentConditionPoList = bpmAgentConditionPoList;
	}
}
