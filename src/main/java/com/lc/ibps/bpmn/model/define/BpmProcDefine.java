/*
 * Holds one parsed process definition. The ID, key and name are fixed by the constructor. The node
 * list and extension settings are created empty here and filled by callers through the live
 * objects the getters return.
 */
package com.lc.ibps.bpmn.model.define;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：流程定义模型：定义行的ID、key、名称，XML 解析出的节点和扩展设置
 * </pre>
 */
public class BpmProcDefine implements IBpmProcDefine<IBpmProcExtendDefine> {
	private final String procDefineId;
	private final String defKey;
	private final String name;
	/**
	 * The getter hands out this list itself and there is no setter, so callers add nodes to it
	 * directly.
	 */
	private final List<IBpmNodeDefine> bpmnNodeDefineList = new ArrayList<IBpmNodeDefine>();
	/**
	 * Always the BpmProcExtendDefine created here; the getter exposes it only through the
	 * interface type.
	 */
	private final BpmProcExtendDefine bpmProcExtendDefine = new BpmProcExtendDefine();

	public BpmProcDefine(String procDefineId, String defKey, String name) {
		this.procDefineId = procDefineId;
		this.defKey = defKey;
		this.name = name;
	}

	public String getProcDefineId() {
		return procDefineId;
	}

	public String getDefKey() {
		return defKey;
	}

	public String getName() {
		return name;
	}

	public List<IBpmNodeDefine> getBpmnNodeDefineList() {
		return bpmnNodeDefineList;
	}

	public IBpmProcExtendDefine getBpmProcExtendDefine() {
		return bpmProcExtendDefine;
	}
}
