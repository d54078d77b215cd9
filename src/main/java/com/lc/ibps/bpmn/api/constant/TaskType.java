/*
 * How a task is held, with each key equal to its constant name; BpmTaskChange sets DELIVERTO on
 * shift and NORMAL on unshift.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：任务类型
 * </pre>
 */
public enum TaskType {
	NORMAL("NORMAL", "普通任务"),
	AGENT("AGENT", "代理任务"),
	DELIVERTO("DELIVERTO", "转办任务");

	private final String key;
	private final String value;

	TaskType(String key, String value) {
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
