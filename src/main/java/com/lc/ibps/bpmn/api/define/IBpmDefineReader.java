/*
 * Reads a process definition by ID and exposes its model and nodes. The node lookups all go
 * through the definition, so an unknown ID yields no nodes rather than an error in the shown
 * implementation.
 */
package com.lc.ibps.bpmn.api.define;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.List;

/**
 * <pre>
 * 描述：流程定义读取器：由流程定义的 BPMN XML 得到流程及其节点
 * </pre>
 */
public interface IBpmDefineReader {
	/**
	 * BpmDefineReader returns null when no definition row has this ID.
	 */
	IBpmProcDefine<IBpmProcExtendDefine> getBpmProcDefine(String defId);

	IBpmNodeDefine getNode(String defId, String nodeId);

	/** 流程的全部节点 */
	List<IBpmNodeDefine> findNode(String defId);

	/** 给定节点之前的节点，不含开始和结束节点 */
	List<IBpmNodeDefine> findNodeNoStartEndBehand(String defId, String nodeId);
}
