/*
 * Fills delegator and agent names on agent records with one batched employee lookup. Its name
 * helper is reused by the other builders to read a name from the lookup result.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.vo.IdKeyVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程代理构建器：填写委托人、代理人姓名
 * </pre>
 */
public class BpmAgentBuilder {
	public static void build(BpmAgentPo po) {
		if (po != null) {
			// Wraps the record in a one-element list so single and batch calls share one lookup.
			build(Collections.singletonList(po));
		}
	}

	public static void build(List<BpmAgentPo> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		List<String> ids = new ArrayList<String>();
		for (BpmAgentPo po : list) {
			ids.add(po.getDelegatorId());
			ids.add(po.getAgenterId());
		}
		// Both IDs of every record go into one request, so two records cost one call with four
		// IDs, duplicates included.
		Map<String, Map<String, String>> users = AppUtil.getBean(IPartyEmployeeService.class).transfer(new IdKeyVo(ids)).getData();
		for (BpmAgentPo po : list) {
			po.setDelegatorName(name(users, po.getDelegatorId()));
			po.setAgenterName(name(users, po.getAgenterId()));
		}
	}

	/**
	 * Returns null when the lookup map, the user entry or its name field is missing, so the name
	 * is set to null.
	 */
	static String name(Map<String, Map<String, String>> users, String id) {
		Map<String, String> user = users == null ? null : users.get(id);
		return user == null ? null : user.get("name");
	}
}
