package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSuperviseRecPo;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：任务督办记录 领域对象
 * </pre>
 */
@Service
public class BpmTaskSuperviseRec extends AbstractDomain<BpmTaskSuperviseRecPo> {
}
