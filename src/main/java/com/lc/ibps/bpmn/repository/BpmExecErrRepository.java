/*
 * Repository for process submit error records, binding the base repository to BpmExecErrPo with no
 * queries of its own.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmExecErrPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程提交异常记录 仓库
 * </pre>
 */
@Repository
public class BpmExecErrRepository extends AbstractRepository<BpmExecErrPo> {
	public BpmExecErrRepository() {
		super(BpmExecErrPo.class);
	}
}
