/*
 * Lists the four states of a process instance, each with a stored key and a display label.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：流程实例状态
 * </pre>
 */
public enum ProcInstStatus {
	STATUS_DRAFT("draft", "草稿"),
	STATUS_RUNNING("running", "运行中"),
	STATUS_SUSPEND("suspend", "挂起"),
	STATUS_END("end", "结束");

	/**
	 * The key is what gets stored as an instance status, e.g. "end" once an end node is reached.
	 */
	private final String key;
	private final String value;

	ProcInstStatus(String key, String value) {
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
