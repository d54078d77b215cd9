package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：任务催办设置 领域对象
 * </pre>
 */
@Service
public class BpmTaskReminder extends AbstractDomain<BpmTaskReminderPo> {
}
