package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程操作日志 领域对象
 * </pre>
 */
@Service
public class BpmOperLog extends AbstractDomain<BpmOperLogPo> {
}
