package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：任务变更候选人 领域对象
 * </pre>
 */
@Service
public class BpmTaskChangeAssign extends AbstractDomain<BpmTaskChangeAssignPo> {
}
