/*
 * Concrete plugin context that adds nothing to the base beyond a public constructor.
 */
package com.lc.ibps.bpmn.plugin.core.context;

/**
 * <pre>
 * 描述：插件上下文：节点人员插件和自动任务插件
 * </pre>
 */
public class BpmPluginContext extends AbstractBpmPluginContext {
	public BpmPluginContext(String type, String title) {
		super(type, title);
	}
}
