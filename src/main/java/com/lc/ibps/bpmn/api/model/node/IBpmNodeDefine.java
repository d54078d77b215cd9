/*
 * Read view of a node. The neighbor lists and conditions are kept out of JSON because nodes link
 * to each other in both directions, and writing them would recurse without end.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lc.ibps.bpmn.api.constant.NodeType;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程节点模型
 * </pre>
 */
public interface IBpmNodeDefine {
	String getNodeId();

	String getName();

	NodeType getType();

	/** 后续节点 */
	@JsonIgnore
	List<IBpmNodeDefine> getOutgoingNodeList();

	/** 前驱节点 */
	@JsonIgnore
	List<IBpmNodeDefine> getIncomingNodeList();

	/** 用户任务、会签任务的人员条件（JSON数组），其他节点为null */
	String getUserConditions();

	/** 带条件的出线：目标节点ID → Groovy 条件脚本 */
	@JsonIgnore
	Map<String, String> getOutgoingConditions();
}
