package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程审批 仓库
 * </pre>
 */
@Repository
public class BpmApproveRepository extends AbstractRepository<BpmApprovePo> {
	public BpmApproveRepository() {
		super(BpmApprovePo.class);
	}
}
