package com.lc.ibps.bpmn.api.identity;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：按节点人员条件查询人员。条件为 JSON 数组，每项一个人员插件：
 * [{"type":"user","ids":"10,11"},{"type":"role","ids":"201"},{"type":"starter"}]，
 * type 为 user（指定用户）、starter（发起人，取变量 startUser）、org、role、position、group（参与者）。
 * </pre>
 */
public interface IUserPluginQueryHelper {
	/** 条件给出的用户，参与者展开为其成员；每项 id、name */
	List<Map<String, String>> queryUsersByConditions(String conditionArray, Map<String, Object> variables);

	/** 条件给出的执行人，参与者不展开；每项 type（用户为 employee，否则参与者类型）、id、name */
	List<Map<String, String>> queryExecutorsByConditions(String conditionArray, Map<String, Object> variables);
}
