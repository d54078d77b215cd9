/*
 * Approval outcome of a node, as a key and a label; both keys equal the AGREE and OPPOSE keys of
 * BpmOperTypeEnum.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：节点审批结果
 * </pre>
 */
public enum NodeStatus {
	AGREE("agree", "同意"),
	OPPOSE("oppose", "反对");

	private final String key;
	private final String value;

	NodeStatus(String key, String value) {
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
