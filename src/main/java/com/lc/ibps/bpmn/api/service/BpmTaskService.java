package com.lc.ibps.bpmn.api.service;

/**
 * <pre>
 * 描述：流程任务服务
 * </pre>
 */
public interface BpmTaskService {
}
