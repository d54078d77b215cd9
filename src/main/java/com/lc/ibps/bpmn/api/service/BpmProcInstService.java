package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/**
 * <pre>
 * 描述：流程实例服务
 * </pre>
 */
public interface BpmProcInstService {
	/** 启动流程实例 */
	BpmInstPo startProcInst(IbpsProcInstCmd cmd);
}
