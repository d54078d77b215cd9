/*
 * Spring repository for task supervision user rows; its operations all come from
 * AbstractRepository, set to this entity class by the constructor.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSuperviseUserPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：任务督办人员 仓库
 * </pre>
 */
@Repository
public class BpmTaskSuperviseUserRepository extends AbstractRepository<BpmTaskSuperviseUserPo> {
	/**
	 * Gives the base class the entity type that its generic operations work on.
	 */
	public BpmTaskSuperviseUserRepository() {
		super(BpmTaskSuperviseUserPo.class);
	}
}
