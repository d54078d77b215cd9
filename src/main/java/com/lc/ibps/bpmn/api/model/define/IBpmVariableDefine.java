/*
 * One declared variable, described by key, display name and data type name.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * <pre>
 * 描述：流程变量定义（流程级或节点级）
 * </pre>
 */
public interface IBpmVariableDefine {
	String getKey();

	String getName();

	String getDataType();
}
