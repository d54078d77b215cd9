package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;

/**
 * <pre>
 * 描述：任务处理服务
 * </pre>
 */
public interface BpmTaskActionService {
	/** 完成一个任务 */
	void finishTask(IbpsTaskFinishCmd cmd);

	/** 完成逗号分隔的多个任务 */
	void finishTasks(IbpsTaskFinishCmd cmd);
}
