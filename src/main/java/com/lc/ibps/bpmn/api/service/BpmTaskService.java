package com.lc.ibps.bpmn.api.service;

/**
 * <pre>
 * 描述：任务服务（由流程引擎提供）
 * </pre>
 */
public interface BpmTaskService {
}
