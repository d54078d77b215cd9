package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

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
}
