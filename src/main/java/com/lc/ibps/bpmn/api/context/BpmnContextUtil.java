package com.lc.ibps.bpmn.api.context;

/**
 * <pre>
 * 描述：流程引擎的线程上下文
 * </pre>
 */
public class BpmnContextUtil {
	/**
	 * 清除当前线程的流程上下文
	 */
	public static void cleanAll() {
	}
}
