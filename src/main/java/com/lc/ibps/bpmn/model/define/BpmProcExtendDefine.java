/*
 * Holds the extension settings of one process definition: attributes, an optional business-object
 * definition, process-level variables and per-node variables. The lists, map and attributes are
 * created once and handed out live for callers to fill.
 */
package com.lc.ibps.bpmn.model.define;

import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程定义的扩展设置：属性、业务对象、流程变量和节点变量
 * </pre>
 */
public class BpmProcExtendDefine implements IBpmProcExtendDefine {
	private final BpmDefineAttributes extendAttributes = new BpmDefineAttributes();
	/**
	 * The only field with a setter; it stays null until setBoDefine is called.
	 */
	private ProcBoDefine boDefine;
	private final List<IBpmVariableDefine> varList = new ArrayList<IBpmVariableDefine>();
	/**
	 * Keyed by node ID; each node's list is created on first use by getVarList(String).
	 */
	private final Map<String, List<IBpmVariableDefine>> nodeVarMap = new HashMap<String, List<IBpmVariableDefine>>();

	public BpmDefineAttributes getExtendAttributes() {
		return extendAttributes;
	}

	public ProcBoDefine getBoDefine() {
		return boDefine;
	}

	public void setBoDefine(ProcBoDefine boDefine) {
		this.boDefine = boDefine;
	}

	/** 流程变量 */
	public List<IBpmVariableDefine> getVarList() {
		return varList;
	}

	/** 节点变量 */
	public List<IBpmVariableDefine> getVarList(String nodeId) {
		// Creates and stores an empty list on first lookup, so the result is never null and adding
		// to it records the variable for that node. Even a read-only lookup leaves an entry in the
		// map.
		return nodeVarMap.computeIfAbsent(nodeId, k -> new ArrayList<IBpmVariableDefine>());
	}
}
