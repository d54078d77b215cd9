package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSupervisePo;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：任务督办设置 领域对象
 * </pre>
 */
@Service
public class BpmTaskSupervise extends AbstractDomain<BpmTaskSupervisePo> {
}
