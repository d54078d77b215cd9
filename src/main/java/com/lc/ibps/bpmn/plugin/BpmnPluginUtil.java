/*
 * Holds the fixed catalogue of the six node user plugin types with their titles.
 */
package com.lc.ibps.bpmn.plugin;

import com.lc.ibps.bpmn.plugin.core.context.BpmPluginContext;

import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * 描述：流程插件工具：节点人员插件
 * </pre>
 */
public class BpmnPluginUtil {
	private static final List<BpmPluginContext> NODE_USER_PLUGINS = Arrays.asList(new BpmPluginContext("user", "用户"), new BpmPluginContext("starter", "发起人"),
			new BpmPluginContext("org", "组织"), new BpmPluginContext("role", "角色"), new BpmPluginContext("position", "岗位"), new BpmPluginContext("group", "群组"));

	/**
	 * Every caller gets the same fixed-size list; adding or removing fails, and a set would change
	 * it for all callers.
	 */
	public static List<BpmPluginContext> nodeUserPluginList() {
		return NODE_USER_PLUGINS;
	}
}
