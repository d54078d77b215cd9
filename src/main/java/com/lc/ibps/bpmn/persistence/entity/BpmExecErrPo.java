/*
 * Persistent record of a failed process submission. It holds the error and action types, the
 * definition, the submitted parameters and business data as JSON text, the retry count with the
 * last retry's code and message, and the creator and creation time.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：流程提交异常记录 实体对象
 * </pre>
 */
public class BpmExecErrPo extends AbstractPo {
	/** 异常类型：bpmInst/task */
	private String errType;
	/** 动作类型：startProcInst/finishTask/finishTasks */
	private String actionType;
	/** 流程定义ID */
	private String procDefId;
	/** 提交参数(JSON) */
	private String parameters;
	/** 业务数据(JSON) */
	private String busiData;
	/** 重试次数 */
	private int repeatTimes;
	/** 重试结果状态码 */
	private int retCode;
	/** 重试结果信息 */
	private String retMsg;
	/** 创建人 */
	private String createBy;
	/** 创建时间 */
	private Date createTime;

	public String getErrType() {
		return errType;
	}

	public void setErrType(String errType) {
		this.errType = errType;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	/**
	 * Parameters and business data are stored as raw JSON strings; nothing here parses or
	 * validates them.
	 */
	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getBusiData() {
		return busiData;
	}

	public void setBusiData(String busiData) {
		this.busiData = busiData;
	}

	/**
	 * Primitive int that reads 0 when unset; nothing here increments it.
	 */
	public int getRepeatTimes() {
		return repeatTimes;
	}

	public void setRepeatTimes(int repeatTimes) {
		this.repeatTimes = repeatTimes;
	}

	/**
	 * Also primitive, so a record never retried still reports code 0. Only repeatTimes shows
	 * whether a retry happened.
	 */
	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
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
}
