/*
 * Fixed reference to the business object bound to a process, by key and version, as read from the
 * bo extension.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * <pre>
 * 描述：流程绑定的业务对象（BO）
 * </pre>
 */
public class ProcBoDefine {
	private final String key;
	private final Integer version;

	public ProcBoDefine(String key, Integer version) {
		this.key = key;
		this.version = version;
	}

	public String getKey() {
		return key;
	}

	public Integer getVersion() {
		return version;
	}
}
