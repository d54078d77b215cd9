/*
 * Repository for BpmTrigerParamPo records. All of its behaviour comes from AbstractRepository,
 * which the constructor binds to that entity class.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：触发参数 仓库
 * </pre>
 */
@Repository
public class BpmTrigerParamRepository extends AbstractRepository<BpmTrigerParamPo> {
	public BpmTrigerParamRepository() {
		super(BpmTrigerParamPo.class);
	}
}
