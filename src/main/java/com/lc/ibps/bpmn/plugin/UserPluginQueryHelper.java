/*
 * Resolves node user plugin conditions, given as a JSON array of objects with a type and
 * comma-separated ids, first into executors and then into users. queryExecutorsByConditions looks
 * each id up in the user or party entity service, and queryUsersByConditions expands every
 * non-employee executor into its member users. Both remove duplicates with LinkedHashMap and
 * putIfAbsent, so the first occurrence wins and order follows the conditions.
 */
package com.lc.ibps.bpmn.plugin;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.identity.IUserPluginQueryHelper;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：按节点人员插件的条件查询人员：user 指定用户，starter 发起人，org/role/position/group 参与者
 * </pre>
 */
@Service
public class UserPluginQueryHelper implements IUserPluginQueryHelper {
	public static final String EMPLOYEE = "employee";

	@Resource
	@Lazy
	private IPartyUserService partyUserService;
	@Resource
	@Lazy
	private IPartyEntityService partyEntityService;

	@Override
	public List<Map<String, String>> queryUsersByConditions(String conditionArray, Map<String, Object> variables) {
		Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
		for (Map<String, String> executor : queryExecutorsByConditions(conditionArray, variables)) {
			if (EMPLOYEE.equals(executor.get("type"))) {
				// Employee executors are already users; executor(null, ...) drops the type key, so
				// returned user maps hold only id and name.
				users.putIfAbsent(executor.get("id"), executor(null, executor.get("id"), executor.get("name")));
			} else {
				// Other executors are expanded to their member users; a user reached through two
				// groups is kept once, under the first group seen.
				for (PartyUserPo user : partyUserService.findByPartyEntityId(executor.get("id")).getData()) {
					users.putIfAbsent(user.getId(), executor(null, user.getId(), user.getFullname()));
				}
			}
		}
		return new ArrayList<Map<String, String>>(users.values());
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, String>> queryExecutorsByConditions(String conditionArray, Map<String, Object> variables) {
		Map<String, Map<String, String>> executors = new LinkedHashMap<String, Map<String, String>>();
		List<Map<String, Object>> conditions = StringUtil.isBlank(conditionArray) ? new ArrayList<Map<String, Object>>() : JacksonUtil.getDTO(conditionArray, List.class);
		for (Map<String, Object> condition : conditions) {
			String type = (String) condition.get("type");
			// A missing type is null and matches no plugin, so it also throws, with a message
			// ending in null.
			if (BpmnPluginUtil.nodeUserPluginList().stream().noneMatch(p -> p.getType().equals(type))) {
				throw new IllegalArgumentException("未知的人员插件类型：" + type);
			}
			// For starter the condition's ids are ignored and the startUser variable is used
			// instead; with no variables or no startUser, the condition adds nothing.
			Object ids = "starter".equals(type) ? (variables == null ? null : variables.get("startUser")) : condition.get("ids");
			for (String id : ids == null ? new String[0] : ids.toString().split(",")) {
				id = id.trim();
				if ("user".equals(type) || "starter".equals(type)) {
					PartyUserPo user = partyUserService.get(id).getData();
					if (user != null) {
						executors.putIfAbsent(EMPLOYEE + id, executor(EMPLOYEE, id, user.getFullname()));
					}
				} else {
					PartyEntityPo entity = partyEntityService.getById(id).getData();
					// An entity whose party type differs from the condition type is skipped, so a
					// role id listed under org adds nothing.
					if (entity != null && type.equals(entity.getPartyType())) {
						executors.putIfAbsent(type + id, executor(type, id, entity.getName()));
					}
				}
			}
		}
		return new ArrayList<Map<String, String>>(executors.values());
	}

	private static Map<String, String> executor(String type, String id, String name) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (type != null) {
			map.put("type", type);
		}
		map.put("id", id);
		map.put("name", name);
		return map;
	}
}
