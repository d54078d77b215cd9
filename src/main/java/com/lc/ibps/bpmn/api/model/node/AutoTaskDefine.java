/*
 * Service-task node that carries the plugin context parsed from its plugin extension; its type is
 * always SERVICETASK.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.plugin.context.IPluginContext;

/**
 * <pre>
 * 描述：自动（服务）任务节点，带一个插件
 * </pre>
 */
public class AutoTaskDefine extends BaseNodeDefine {
	/**
	 * Null when the serviceTask has no plugin element; when there are several, the reader keeps
	 * the last one parsed.
	 */
	private IPluginContext autoTaskBpmPluginContext;

	public AutoTaskDefine(String nodeId, String name) {
		super(nodeId, name, NodeType.SERVICETASK);
	}

	public IPluginContext getAutoTaskBpmPluginContext() {
		return autoTaskBpmPluginContext;
	}

	public void setAutoTaskBpmPluginContext(IPluginContext autoTaskBpmPluginContext) {
		this.autoTaskBpmPluginContext = autoTaskBpmPluginContext;
	}
}
