package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程任务变更 仓库
 * </pre>
 */
@Repository
public class BpmTaskChangeRepository extends AbstractRepository<BpmTaskChangePo> {
	public BpmTaskChangeRepository() {
		super(BpmTaskChangePo.class);
	}
}
