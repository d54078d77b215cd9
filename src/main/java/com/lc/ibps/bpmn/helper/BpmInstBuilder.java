/*
 * Fills each process instance's current node IDs and names from the task rows stored for it, in
 * place, returning nothing. Tasks are read per instance in creation order, and distinct node IDs
 * and distinct names are each joined with commas. A null list is left alone.
 */
package com.lc.ibps.bpmn.helper;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 * 描述：流程实例构建器：由实例的待办任务填写当前节点ID和名称（多个以逗号分隔）
 * </pre>
 */
public class BpmInstBuilder {
	public static void build(List<BpmInstPo> list) {
		if (list == null) {
			return;
		}
		// Looked up once before the loop, so every instance in the list reuses the same
		// repository.
		BpmTaskRepository repository = AppUtil.getBean(BpmTaskRepository.class);
		for (BpmInstPo inst : list) {
			// LinkedHashSet drops repeats but keeps first-seen order: tasks at nodes A, B, A give
			// "A,B".
			Set<String> nodes = new LinkedHashSet<String>();
			Set<String> names = new LinkedHashSet<String>();
			for (BpmTaskPo task : repository.findBy("PROC_INST_ID_ = ? ORDER BY CREATE_TIME_", inst.getId())) {
				nodes.add(task.getNodeId());
				names.add(task.getName());
			}
			// With no tasks both sets are empty and String.join yields an empty string, not null.
			inst.setCurNode(String.join(",", nodes));
			inst.setCurNodeName(String.join(",", names));
		}
	}
}
