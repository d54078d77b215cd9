/*
 * Repository for task candidate executors, able to list every user executor of the tasks that
 * match a filter.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.ArrayList;
import java.util.List;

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

	/** 过滤器条件下的待办任务的全部用户执行人（employee 类型），按id排序 */
	public List<String> queryALLExecutor(QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		// where fills args for the task filter; those are the only placeholders, so args.toArray
		// lines up, and DISTINCT with ORDER BY gives each user once, sorted.
		String tasks = "SELECT ID_ FROM IBPS_BPM_TASK T_" + where(queryFilter, args);
		return jdbcTemplate.queryForList("SELECT DISTINCT EXECUTOR_ FROM " + tableName + " WHERE TYPE_ = 'employee' AND TASK_ID_ IN (" + tasks + ") ORDER BY EXECUTOR_", String.class, args.toArray());
	}
}
