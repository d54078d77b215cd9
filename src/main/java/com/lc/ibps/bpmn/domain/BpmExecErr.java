package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmExecErrPo;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程提交异常记录 领域对象
 * </pre>
 */
@Service
public class BpmExecErr extends AbstractDomain<BpmExecErrPo> {
}
