/*
 * Spring repository for task supervision settings; all data access is inherited from
 * AbstractRepository, bound to the entity class here.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSupervisePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：任务督办设置 仓库
 * </pre>
 */
@Repository
public class BpmTaskSuperviseRepository extends AbstractRepository<BpmTaskSupervisePo> {
	/**
	 * Passing the entity class up lets the inherited operations know which type they load and
	 * save.
	 */
	public BpmTaskSuperviseRepository() {
		super(BpmTaskSupervisePo.class);
	}
}
