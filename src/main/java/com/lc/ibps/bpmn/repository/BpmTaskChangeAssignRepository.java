/*
 * Repository for task change candidate rows, binding the base repository to BpmTaskChangeAssignPo;
 * BpmTaskChangeRepository reads them by TASK_CHANGE_ID_.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：任务变更候选人 仓库
 * </pre>
 */
@Repository
public class BpmTaskChangeAssignRepository extends AbstractRepository<BpmTaskChangeAssignPo> {
	public BpmTaskChangeAssignRepository() {
		super(BpmTaskChangeAssignPo.class);
	}
}
