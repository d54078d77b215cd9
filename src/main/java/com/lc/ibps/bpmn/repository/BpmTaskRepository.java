package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程任务 仓库
 * </pre>
 */
@Repository
public class BpmTaskRepository extends AbstractRepository<BpmTaskPo> {
	public BpmTaskRepository() {
		super(BpmTaskPo.class);
	}
}
