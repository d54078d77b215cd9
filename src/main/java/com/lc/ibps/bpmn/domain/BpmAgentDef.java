package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程代理定义 领域对象
 * </pre>
 */
@Service
public class BpmAgentDef extends AbstractDomain<BpmAgentDefPo> {
}
