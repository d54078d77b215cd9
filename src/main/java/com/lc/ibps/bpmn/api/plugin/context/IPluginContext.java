package com.lc.ibps.bpmn.api.plugin.context;

/**
 * <pre>
 * 描述：插件上下文：插件标题
 * </pre>
 */
public interface IPluginContext {
	/**
	 * Title of the plugin this context belongs to.
	 */
	String getTitle();
}
