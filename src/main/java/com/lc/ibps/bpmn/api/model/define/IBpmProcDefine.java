/*
 * One parsed process definition: its ID, key and name, its nodes, and extension settings typed by
 * T.
 */
package com.lc.ibps.bpmn.api.model.define;

import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.List;

/**
 * <pre>
 * 描述：流程定义模型
 * </pre>
 */
public interface IBpmProcDefine<T extends IBpmProcExtendDefine> {
	String getProcDefineId();

	String getDefKey();

	String getName();

	List<IBpmNodeDefine> getBpmnNodeDefineList();

	T getBpmProcExtendDefine();
}
