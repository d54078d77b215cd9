package com.lc.ibps.bpmn.demo.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.demo.persistence.entity.UrlFormPo;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：url表单例子 领域对象
 * </pre>
 */
@Service
public class UrlForm extends AbstractDomain<UrlFormPo> {
}
