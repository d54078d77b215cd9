/*
 * Builds raw SQL over the instance, approve and task assign tables to find which instances a user
 * may see, has handled, has finished or may revoke, plus per-definition counts. Each public method
 * creates a fresh args list that the builders fill in placeholder order, then passes SQL, args and
 * filter to the base query, count or aggregate. The handled methods carry their criteria in the
 * filter params: handledFilter writes them and handledSql reads them. scoped is shared with
 * BpmInstHisRepository.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程实例 仓库：用户可见的实例、已办、办结、可撤销和运行统计
 * </pre>
 */
@Repository
public class BpmInstRepository extends AbstractRepository<BpmInstPo> {
	/** 统计的列与分组：按流程定义计数 */
	static final String STAT_SELECT = "PROC_DEF_KEY_, PROC_DEF_NAME_, COUNT(*) COUNT_";
	static final String STAT_GROUP = " GROUP BY PROC_DEF_KEY_, PROC_DEF_NAME_ ORDER BY PROC_DEF_KEY_";

	public BpmInstRepository() {
		super(BpmInstPo.class);
	}

	/** 超级管理员可见全部实例，其他用户可见自己发起的和有自己任务的 */
	public List<BpmInstPo> query(QueryFilter queryFilter, String userId, boolean isSuper) {
		List<Object> args = new ArrayList<Object>();
		// isSuper true is passed on purpose so that scoped adds no creator filter; the wider rule
		// for ordinary users is appended next.
		String sql = scoped(tableName, null, userId, true, args);
		if (!isSuper) {
			// Only direct employee assignments count here; a task assigned through a group or role
			// does not make the instance visible.
			sql += " AND (CREATE_BY_ = ? OR ID_ IN (SELECT PROC_INST_ID_ FROM IBPS_BPM_TASK_ASSIGN WHERE TYPE_ = 'employee' AND EXECUTOR_ = ?))";
			args.add(userId);
			args.add(userId);
		}
		return queryBySql(sql, args, queryFilter, BpmInstPo.class);
	}

	/** 参数 userId 审批过的实例 */
	public List<BpmInstPo> queryAllHandled(QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		return queryBySql(handledSql(queryFilter, args), args, queryFilter, BpmInstPo.class);
	}

	public int queryAllHandledCount(QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		// Builds the SQL and args again from the same filter, so the count matches the list query.
		return countBySql(handledSql(queryFilter, args), args, queryFilter);
	}

	/** 用户审批过的已结束实例 */
	public List<BpmInstPo> queryEndHandled(String userId, QueryFilter queryFilter) {
		// handledFilter changes the caller's filter in place, adding userId and isEnd=1, before
		// the shared handled query reads them.
		return queryAllHandled(handledFilter(queryFilter, userId, "isEnd"));
	}

	public int queryEndHandledCount(String userId, QueryFilter queryFilter) {
		return queryAllHandledCount(handledFilter(queryFilter, userId, "isEnd"));
	}

	/** 用户审批过的全部实例 */
	public List<BpmInstPo> queryHandled(String userId, QueryFilter queryFilter) {
		// No end flag is added, but a notEnd param or end=false already in the filter still limits
		// the result to unfinished instances.
		return queryAllHandled(handledFilter(queryFilter, userId, null));
	}

	/** 用户自己发起的已结束实例 */
	public List<BpmInstPo> queryCompleted(String userId, QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		return queryBySql(scoped(tableName, "end", userId, false, args), args, queryFilter, BpmInstPo.class);
	}

	public int queryCompletedCount(String userId, QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		return countBySql(scoped(tableName, "end", userId, false, args), args, queryFilter);
	}

	/** 最后一次审批为该用户的运行中实例 */
	public List<BpmInstPo> queryRevokeIncludeSign(String userId, QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		args.add(userId);
		// Example: if the latest approval, ordered by completion time and then id, was made by u1,
		// u1 gets the row; an instance with no approval yields null and is left out.
		String sql = "SELECT * FROM IBPS_BPM_INST I WHERE STATUS_ = 'running' AND ? = (SELECT A.AUDITOR_ FROM IBPS_BPM_APPROVE A"
				+ " WHERE A.PROC_INST_ID_ = I.ID_ ORDER BY A.COMPLETE_TIME_ DESC, A.ID_ DESC LIMIT 1)";
		return queryBySql(sql, args, queryFilter, BpmInstPo.class);
	}

	/** 运行中实例按流程定义计数（非超级管理员只计自己发起的） */
	public List<RunningStatVO> queryRunningStat(QueryFilter queryFilter, String userId, boolean isSuper) {
		List<Object> args = new ArrayList<Object>();
		return aggregateBySql(STAT_SELECT, scoped(tableName, "running", userId, isSuper, args), args, queryFilter, STAT_GROUP, RunningStatVO.class);
	}

	/** 表 table 中状态为 status（为空不限）的实例，非超级管理员只取 userId 发起的 */
	static String scoped(String table, String status, String userId, boolean isSuper, List<Object> args) {
		// WHERE 1=1 lets each optional condition start with AND.
		StringBuilder sql = new StringBuilder("SELECT * FROM " + table + " WHERE 1=1");
		if (status != null) {
			sql.append(" AND STATUS_ = ?");
			args.add(status);
		}
		if (!isSuper) {
			sql.append(" AND CREATE_BY_ = ?");
			args.add(userId);
		}
		return sql.toString();
	}

	private static QueryFilter handledFilter(QueryFilter queryFilter, String userId, String endParam) {
		queryFilter.addParamsFilter("userId", userId);
		if (endParam != null) {
			queryFilter.addParamsFilter(endParam, 1);
		}
		return queryFilter;
	}

	/** 参数 isEnd 只取已结束的，notEnd 或请求参数 end=false 只取未结束的 */
	private static String handledSql(QueryFilter queryFilter, List<Object> args) {
		Map<String, Object> params = queryFilter.getParams();
		args.add(params.get("userId"));
		String sql = "SELECT * FROM IBPS_BPM_INST WHERE ID_ IN (SELECT PROC_INST_ID_ FROM IBPS_BPM_APPROVE WHERE AUDITOR_ = ?)";
		if (params.containsKey("isEnd")) {
			return sql + " AND STATUS_ = 'end'";
		}
		// isEnd is checked first, so it wins over notEnd; end=false must be the string false, and
		// with none of these flags all handled instances are returned.
		return params.containsKey("notEnd") || "false".equals(params.get("end")) ? sql + " AND STATUS_ <> 'end'" : sql;
	}
}
