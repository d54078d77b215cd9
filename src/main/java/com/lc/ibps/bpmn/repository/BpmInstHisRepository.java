/*
 * Repository for process instance history, offering a filter query and a count of ended instances
 * per definition.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程实例历史 仓库
 * </pre>
 */
@Repository
public class BpmInstHisRepository extends AbstractRepository<BpmInstHisPo> {
	public BpmInstHisRepository() {
		super(BpmInstHisPo.class);
	}

	/** 按过滤器的条件（状态、结果、流程key、发起人）查询实例历史 */
	public List<BpmInstHisPo> queryInstHis(QueryFilter queryFilter) {
		return query(queryFilter);
	}

	/** 已结束实例按流程定义计数（非超级管理员只计自己发起的） */
	public List<EndStatVO> queryEndStat(QueryFilter queryFilter, String userId, boolean isSuper) {
		List<Object> args = new ArrayList<Object>();
		// Reuses BpmInstRepository's builder against this repository's own table with status end;
		// for a non-super user, args gets end and then userId, matching the two placeholders,
		// before the shared select and group clauses wrap the SQL.
		String sql = BpmInstRepository.scoped(tableName, "end", userId, isSuper, args);
		return aggregateBySql(BpmInstRepository.STAT_SELECT, sql, args, queryFilter, BpmInstRepository.STAT_GROUP, EndStatVO.class);
	}
}
