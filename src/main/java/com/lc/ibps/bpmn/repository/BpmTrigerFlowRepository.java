/*
 * Loads trigger-flow settings together with their parameter rows: loadCascade reads one setting by
 * id and attaches parameters found through the parameter repository by TRIGER_FLOW_ID_, and the
 * lookup by definition, node and key defers to it for the match it picks.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：触发新流程 仓库
 * </pre>
 */
@Repository
public class BpmTrigerFlowRepository extends AbstractRepository<BpmTrigerFlowPo> {
	@Resource
	private BpmTrigerParamRepository bpmTrigerParamRepository;

	public BpmTrigerFlowRepository() {
		super(BpmTrigerFlowPo.class);
	}

	/** 取触发设置及其参数 */
	public BpmTrigerFlowPo loadCascade(String id) {
		BpmTrigerFlowPo po = get(id);
		if (po != null) {
			// Parameters are only queried when the setting exists; an unknown id returns null.
			po.setBpmTrigerParamPoList(bpmTrigerParamRepository.findBy("TRIGER_FLOW_ID_ = ?", id));
		}
		return po;
	}

	/** 流程节点触发给定流程的设置及其参数 */
	public BpmTrigerFlowPo getByDefIdNodeIdKey(String defId, String nodeId, String trigerFlowKey) {
		List<BpmTrigerFlowPo> list = findBy("DEF_ID_ = ? AND NODE_ID_ = ? AND TRIGER_FLOW_KEY_ = ?", defId, nodeId, trigerFlowKey);
		// When several rows share the three values, the first one is used, and it is reread by id
		// so its parameters get attached.
		return list.isEmpty() ? null : loadCascade(list.get(0).getId());
	}
}
