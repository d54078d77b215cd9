/*
 * Repository for approval records whose handled-task methods hand the filter straight to the base
 * query and count.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.List;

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

	/** 已办任务：按过滤器（审批人等）查询审批记录 */
	public List<BpmApprovePo> queryHandled(QueryFilter queryFilter) {
		return query(queryFilter);
	}

	/**
	 * Counts with the same filter as queryHandled, so a page and its total agree.
	 */
	public int queryHandledCount(QueryFilter queryFilter) {
		return count(queryFilter);
	}
}
