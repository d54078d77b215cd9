package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程实例历史 仓库
 * </pre>
 */
@Repository
public class BpmInstHisRepository extends AbstractRepository<BpmInstHisPo> {
	public BpmInstHisRepository() {
		super(BpmInstHisPo.class);
	}
}
