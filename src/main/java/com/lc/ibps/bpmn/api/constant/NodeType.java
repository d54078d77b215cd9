/*
 * Node kinds that BpmDefineReader builds from BPMN elements, each with a key and a display label.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：流程节点类型
 * </pre>
 */
public enum NodeType {
	START("start", "开始事件"),
	END("end", "结束事件"),
	USERTASK("userTask", "用户任务"),
	/**
	 * Shares the userTask element with USERTASK; the reader picks it when the task has
	 * multi-instance loop settings.
	 */
	SIGNTASK("signTask", "会签任务"),
	SERVICETASK("serviceTask", "服务任务"),
	EXCLUSIVEGATEWAY("exclusiveGateway", "排他网关");

	private final String key;
	private final String value;

	NodeType(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
