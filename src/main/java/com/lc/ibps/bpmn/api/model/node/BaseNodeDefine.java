/*
 * Node of the process graph: ID, name and type are fixed at construction, while BpmDefineReader
 * fills the neighbor lists and flow conditions only after every node exists. The collections are
 * handed out live, so edges are added through the getters.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程节点：由 BPMN 元素和连线得到
 * </pre>
 */
public class BaseNodeDefine implements IBpmNodeDefine {
	private final String nodeId;
	private final String name;
	private final NodeType type;
	/**
	 * Set only for user and sign tasks that carry a conditions element; null otherwise.
	 */
	private String userConditions;
	/**
	 * Each flow adds the target here and the source to the target's incoming list, so the two
	 * lists always mirror each other.
	 */
	private final List<IBpmNodeDefine> outgoingNodeList = new ArrayList<IBpmNodeDefine>();
	private final List<IBpmNodeDefine> incomingNodeList = new ArrayList<IBpmNodeDefine>();
	/**
	 * Keyed by target node ID in insertion order; a second conditional flow to the same target
	 * replaces the first script.
	 */
	private final Map<String, String> outgoingConditions = new LinkedHashMap<String, String>();

	public BaseNodeDefine(String nodeId, String name, NodeType type) {
		this.nodeId = nodeId;
		this.name = name;
		this.type = type;
	}

	public String getNodeId() {
		return nodeId;
	}

	public String getName() {
		return name;
	}

	public NodeType getType() {
		return type;
	}

	public String getUserConditions() {
		return userConditions;
	}

	public void setUserConditions(String userConditions) {
		this.userConditions = userConditions;
	}

	public List<IBpmNodeDefine> getOutgoingNodeList() {
		return outgoingNodeList;
	}

	public List<IBpmNodeDefine> getIncomingNodeList() {
		return incomingNodeList;
	}

	public Map<String, String> getOutgoingConditions() {
		return outgoingConditions;
	}
}
