/*
 * Spring repository for task supervision record rows; every read and write comes from
 * AbstractRepository, which the constructor ties to the entity class.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSuperviseRecPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：任务督办记录 仓库
 * </pre>
 */
@Repository
public class BpmTaskSuperviseRecRepository extends AbstractRepository<BpmTaskSuperviseRecPo> {
	/**
	 * Hands the entity class to the base so its generic queries map rows to this type.
	 */
	public BpmTaskSuperviseRecRepository() {
		super(BpmTaskSuperviseRecPo.class);
	}
}
