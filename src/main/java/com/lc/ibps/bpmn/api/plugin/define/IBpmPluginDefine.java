package com.lc.ibps.bpmn.api.plugin.define;

/**
 * <pre>
 * 描述：插件定义（插件的配置）
 * </pre>
 */
public interface IBpmPluginDefine {
}
