/*
 * Domain logic for flow triggers: saving a trigger together with its parameters, which replace the
 * old ones wholesale, and deleting a trigger together with its parameters.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmTrigerParamRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：触发新流程 领域对象
 * </pre>
 */
@Service
public class BpmTrigerFlow extends AbstractDomain<BpmTrigerFlowPo> {
	@Resource
	private BpmTrigerParam bpmTrigerParam;
	@Resource
	private BpmTrigerParamRepository bpmTrigerParamRepository;

	/**
	 * 保存触发设置，并以其参数替换原有的
	 */
	public void saveCascade(BpmTrigerFlowPo po) {
		// The trigger is saved first; its parameters are keyed by po.getId().
		save(po);
		// Old parameters are removed, so a null list leaves the trigger with none.
		bpmTrigerParamRepository.deleteBy("TRIGER_FLOW_ID_", po.getId());
		if (po.getBpmTrigerParamPoList() != null) {
			for (BpmTrigerParamPo param : po.getBpmTrigerParamPoList()) {
				// The IDs are cleared because the rows they named were just deleted.
				param.setId(null);
				param.setTrigerFlowId(po.getId());
				bpmTrigerParam.save(param);
			}
		}
	}

	/**
	 * 删除触发设置及其参数
	 */
	public void deleteByIdsCascade(String[] ids) {
		for (String id : ids) {
			// Parameters are deleted before the trigger; the ids array must not be null.
			bpmTrigerParamRepository.deleteBy("TRIGER_FLOW_ID_", id);
			delete(id);
		}
	}
}
