/*
 * Immutable description of one variable: key, display name and data type, all fixed at
 * construction and exposed only through getters. No field is checked for null.
 */
package com.lc.ibps.bpmn.model.define;

import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;

/**
 * <pre>
 * 描述：流程变量定义，取自 BPMN 扩展元素 var
 * </pre>
 */
public class BpmVariableDefine implements IBpmVariableDefine {
	private final String key;
	private final String name;
	private final String dataType;

	public BpmVariableDefine(String key, String name, String dataType) {
		this.key = key;
		this.name = name;
		this.dataType = dataType;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getDataType() {
		return dataType;
	}
}
