package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：任务候选执行人 仓库
 * </pre>
 */
@Repository
public class BpmTaskAssignRepository extends AbstractRepository<BpmTaskAssignPo> {
	public BpmTaskAssignRepository() {
		super(BpmTaskAssignPo.class);
	}
}
