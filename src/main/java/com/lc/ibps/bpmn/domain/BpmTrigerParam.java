package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：触发参数 领域对象
 * </pre>
 */
@Service
public class BpmTrigerParam extends AbstractDomain<BpmTrigerParamPo> {
}
