package com.lc.ibps.bpmn.api.plugin.context;

/**
 * <pre>
 * 描述：插件解析器：插件类型
 * </pre>
 */
public interface IPluginParser {
	/**
	 * Type of plugin this parser handles.
	 */
	String getType();
}
