/*
 * Base for plugin contexts: type and title are fixed at construction, while parse stores the raw
 * plugin JSON and turns it into a map-backed definition. Both json and the definition stay null
 * until parse is called, and a later parse replaces them.
 */
package com.lc.ibps.bpmn.plugin.core.context;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.bpmn.api.plugin.context.IPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

import java.util.LinkedHashMap;

/**
 * <pre>
 * 描述：插件上下文基类：类型、标题，以及由插件 JSON 解析出的插件定义
 * </pre>
 */
public abstract class AbstractBpmPluginContext implements IPluginParser, IPluginContext {
	private final String type;
	private final String title;
	private String json;
	private IBpmPluginDefine bpmPluginDefine;

	protected AbstractBpmPluginContext(String type, String title) {
		this.type = type;
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getJson() {
		return json;
	}

	public IBpmPluginDefine getBpmPluginDefine() {
		return bpmPluginDefine;
	}

	/** 读入插件 JSON，得到插件定义 */
	public void parse(String json) {
		this.json = json;
		this.bpmPluginDefine = JacksonUtil.getDTO(json, JsonPluginDefine.class);
	}

	/** 插件定义：插件 JSON 的键值 */
	public static class JsonPluginDefine extends LinkedHashMap<String, Object> implements IBpmPluginDefine {
		private static final long serialVersionUID = 1L;
	}
}
