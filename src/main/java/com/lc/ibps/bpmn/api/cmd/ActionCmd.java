package com.lc.ibps.bpmn.api.cmd;

/**
 * <pre>
 * 描述：流程动作命令：业务数据及其主键
 * </pre>
 */
public class ActionCmd {
	/** 业务数据（JSON） */
	private String busData;
	/** 业务主键 */
	private String businessKey;

	public String getBusData() {
		return busData;
	}

	public void setBusData(String busData) {
		this.busData = busData;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}
}
