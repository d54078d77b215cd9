/*
 * Gives access to a process's extension settings, here its attribute flags.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * <pre>
 * 描述：流程定义的扩展设置
 * </pre>
 */
public interface IBpmProcExtendDefine {
	BpmDefineAttributes getExtendAttributes();
}
