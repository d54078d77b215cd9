package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程实例 仓库
 * </pre>
 */
@Repository
public class BpmInstRepository extends AbstractRepository<BpmInstPo> {
	public BpmInstRepository() {
		super(BpmInstPo.class);
	}
}
