/*
 * Repository for process definitions with a lookup of the newest version by key.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程定义 仓库
 * </pre>
 */
@Repository
public class BpmDefineRepository extends AbstractRepository<BpmDefinePo> {
	public BpmDefineRepository() {
		super(BpmDefinePo.class);
	}

	/** 流程key的最新版本 */
	public BpmDefinePo getByDefKey(String defKey) {
		// The ordering and limit ride inside the condition, so the first row has the highest
		// VERSION_; no matching row gives null.
		List<BpmDefinePo> list = findBy("DEF_KEY_ = ? ORDER BY VERSION_ DESC LIMIT 1", defKey);
		return list.isEmpty() ? null : list.get(0);
	}
}
