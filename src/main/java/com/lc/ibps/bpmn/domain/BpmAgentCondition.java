package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程代理条件 领域对象
 * </pre>
 */
@Service
public class BpmAgentCondition extends AbstractDomain<BpmAgentConditionPo> {
}
