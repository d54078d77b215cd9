/*
 * Repository for process operation log rows, binding the base repository to BpmOperLogPo with no
 * queries of its own.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程操作日志 仓库
 * </pre>
 */
@Repository
public class BpmOperLogRepository extends AbstractRepository<BpmOperLogPo> {
	public BpmOperLogRepository() {
		super(BpmOperLogPo.class);
	}
}
