/*
 * Repository for agent definition rows, binding the base repository to BpmAgentDefPo with no
 * queries of its own.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程代理定义 仓库
 * </pre>
 */
@Repository
public class BpmAgentDefRepository extends AbstractRepository<BpmAgentDefPo> {
	public BpmAgentDefRepository() {
		super(BpmAgentDefPo.class);
	}
}
