/*
 * Repository for task reminder settings, with a lookup by definition and node and a helper that
 * reorders node lists.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：任务催办设置 仓库
 * </pre>
 */
@Repository
public class BpmTaskReminderRepository extends AbstractRepository<BpmTaskReminderPo> {
	public BpmTaskReminderRepository() {
		super(BpmTaskReminderPo.class);
	}

	public List<BpmTaskReminderPo> findByDefIdAndNodeId(String procDefId, String nodeId) {
		return findBy("PROC_DEF_ID_ = ? AND NODE_ID_ = ? ORDER BY CREATE_TIME_", procDefId, nodeId);
	}

	/** 节点列表，给定节点放在首位 */
	public List<IBpmNodeDefine> wrapNodeForCurFirst(List<IBpmNodeDefine> nodes, String nodeId) {
		List<IBpmNodeDefine> list = new ArrayList<IBpmNodeDefine>(nodes);
		// Loops over the original list while editing the copy, so the input stays unchanged; for
		// example, [a,b,c] with c gives [c,a,b], and an id with no match returns the same order.
		for (IBpmNodeDefine node : nodes) {
			if (node.getNodeId().equals(nodeId)) {
				list.remove(node);
				list.add(0, node);
			}
		}
		return list;
	}
}
