/*
 * Has two jobs: filling owner names on task change records through one batched lookup, and
 * creating a new change record copied from a task with a given user as owner.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.vo.IdKeyVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程任务变更构建器：填写所有人姓名，由任务生成新的变更
 * </pre>
 */
public class BpmTaskChangeBuilder {
	public static void build(BpmTaskChangePo po) {
		// A null record is skipped; otherwise it goes through the batch path as a one-element
		// list.
		if (po != null) {
			build(Collections.singletonList(po));
		}
	}

	public static void build(List<BpmTaskChangePo> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		List<String> ids = new ArrayList<String>();
		for (BpmTaskChangePo po : list) {
			ids.add(po.getOwnerId());
		}
		// One request for every owner ID; owners not found get a null name.
		Map<String, Map<String, String>> users = AppUtil.getBean(IPartyEmployeeService.class).transfer(new IdKeyVo(ids)).getData();
		for (BpmTaskChangePo po : list) {
			po.setOwnerName(BpmAgentBuilder.name(users, po.getOwnerId()));
		}
	}

	/**
	 * 由任务生成变更，所有人为给定用户
	 */
	public static BpmTaskChangePo build(BpmTaskPo task, String type, String description, User user) {
		// Only copies fields into a new object and saves nothing; the owner name comes straight
		// from the user, with no lookup, so user must not be null.
		BpmTaskChangePo po = new BpmTaskChangePo();
		po.setTaskId(task.getId());
		po.setProcInstId(task.getProcInstId());
		po.setNodeId(task.getNodeId());
		po.setTaskName(task.getName());
		po.setTaskSubject(task.getSubject());
		po.setChangeType(type);
		po.setDescription(description);
		po.setOwnerId(user.getUserId());
		po.setOwnerName(user.getFullname());
		return po;
	}
}
