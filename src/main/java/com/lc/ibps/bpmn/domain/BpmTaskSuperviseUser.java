package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSuperviseUserPo;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：任务督办人员 领域对象
 * </pre>
 */
@Service
public class BpmTaskSuperviseUser extends AbstractDomain<BpmTaskSuperviseUserPo> {
}
