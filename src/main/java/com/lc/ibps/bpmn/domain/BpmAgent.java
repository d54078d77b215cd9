/*
 * Domain logic for process agents: saving an agent together with its agent definitions and
 * conditions, deleting all three together, and switching an agent on or off. Children are always
 * replaced wholesale, never merged.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentConditionRepository;
import com.lc.ibps.bpmn.repository.BpmAgentDefRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程代理 领域对象
 * </pre>
 */
@Service
public class BpmAgent extends AbstractDomain<BpmAgentPo> {
	@Resource
	private BpmAgentDef bpmAgentDef;
	@Resource
	private BpmAgentCondition bpmAgentCondition;
	@Resource
	private BpmAgentDefRepository bpmAgentDefRepository;
	@Resource
	private BpmAgentConditionRepository bpmAgentConditionRepository;

	/**
	 * 保存代理，并以其代理的流程和条件替换原有的
	 */
	public void saveCascade(BpmAgentPo po) {
		// The agent is saved before its children, which are keyed by po.getId().
		save(po);
		// Delete-then-insert: children absent from the new lists disappear, and a null list leaves
		// the agent with none.
		bpmAgentDefRepository.deleteBy("AGENT_ID_", po.getId());
		bpmAgentConditionRepository.deleteBy("AGENT_ID_", po.getId());
		if (po.getBpmAgentDefPoList() != null) {
			for (BpmAgentDefPo def : po.getBpmAgentDefPoList()) {
				// The IDs are cleared because the rows they named were just deleted.
				def.setId(null);
				def.setAgentId(po.getId());
				bpmAgentDef.save(def);
			}
		}
		if (po.getBpmAgentConditionPoList() != null) {
			for (BpmAgentConditionPo condition : po.getBpmAgentConditionPoList()) {
				condition.setId(null);
				condition.setAgentId(po.getId());
				bpmAgentCondition.save(condition);
			}
		}
	}

	/**
	 * 删除代理及其代理的流程和条件
	 */
	public void deleteByIdsCascade(String[] ids) {
		for (String id : ids) {
			// Children are removed before the agent itself; the ids array must not be null.
			bpmAgentDefRepository.deleteBy("AGENT_ID_", id);
			bpmAgentConditionRepository.deleteBy("AGENT_ID_", id);
			delete(id);
		}
	}

	/**
	 * 启用或禁用代理
	 */
	public void setEnable(String id, String isEnabled) {
		// The ID must exist, since the loaded record is used without a null check.
		BpmAgentPo po = repository.get(id);
		// Only the exact DISABLED value disables; anything else, null included, enables.
		po.setIsEnabled(BpmAgentPo.DISABLED.equals(isEnabled) ? BpmAgentPo.DISABLED : BpmAgentPo.ENABLED);
		save(po);
	}
}
