/*
 * Groups a user's party entities by party type into comma-joined id strings, and the employee
 * entry holds the user's own id.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.api.base.model.PartyEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：参与者工具
 * </pre>
 */
public class PartyUtil {
	/**
	 * 用户的参与者按类型归组：类型 → 逗号分隔的id，用户本人为 employee 类型
	 */
	public static Map<String, String> convertGroupList(List<? extends PartyEntity> list, String userId) {
		Map<String, String> groups = new HashMap<String, String>();
		for (PartyEntity entity : list) {
			// Ids of the same type are joined in list order, so org ids o1 then o2 give o1,o2.
			groups.merge(entity.getPartyType(), entity.getId(), (ids, id) -> ids + "," + id);
		}
		// Runs last, so it replaces any employee group built from the list.
		groups.put("employee", userId);
		return groups;
	}
}
