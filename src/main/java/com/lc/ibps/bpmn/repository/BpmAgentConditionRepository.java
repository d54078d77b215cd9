/*
 * Repository for agent condition rows; the constructor only binds the base repository to
 * BpmAgentConditionPo, and all queries come from the base class.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程代理条件 仓库
 * </pre>
 */
@Repository
public class BpmAgentConditionRepository extends AbstractRepository<BpmAgentConditionPo> {
	public BpmAgentConditionRepository() {
		super(BpmAgentConditionPo.class);
	}
}
