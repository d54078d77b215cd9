/*
 * Repository for agents that can also load an agent together with its definition and condition
 * rows.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程代理 仓库
 * </pre>
 */
@Repository
public class BpmAgentRepository extends AbstractRepository<BpmAgentPo> {
	@Resource
	private BpmAgentDefRepository bpmAgentDefRepository;
	@Resource
	private BpmAgentConditionRepository bpmAgentConditionRepository;

	public BpmAgentRepository() {
		super(BpmAgentPo.class);
	}

	/**
	 * 取代理及其代理的流程和条件
	 */
	public BpmAgentPo loadCascade(String id) {
		// Children are looked up only when the agent exists, matched by AGENT_ID_; a missing id
		// returns null without further queries.
		BpmAgentPo po = get(id);
		if (po != null) {
			po.setBpmAgentDefPoList(bpmAgentDefRepository.findBy("AGENT_ID_ = ?", id));
			po.setBpmAgentConditionPoList(bpmAgentConditionRepository.findBy("AGENT_ID_ = ?", id));
		}
		return po;
	}
}
