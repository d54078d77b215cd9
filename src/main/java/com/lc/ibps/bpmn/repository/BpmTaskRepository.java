/*
 * Builds raw SQL over the task, task assign and task change tables to find the tasks assigned to a
 * user or to a set of participants, or handed over through a running change, with count variants
 * and a one-row pending statistic. Every query method builds a fresh args list that the SQL
 * builders fill in placeholder order. Owner names are filled in by buildInternal only between
 * setBuildInternal and removeBuildInternal on the same thread.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.vo.IdKeyVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程任务 仓库：用户、参与者类型、转办/代理的待办查询
 * </pre>
 */
@Repository
public class BpmTaskRepository extends AbstractRepository<BpmTaskPo> {
	/**
	 * Per-thread flag that switches buildInternal on; each thread must clear it with
	 * removeBuildInternal, because a pooled thread otherwise keeps it.
	 */
	private static final ThreadLocal<Boolean> BUILD_INTERNAL = new ThreadLocal<Boolean>();

	public BpmTaskRepository() {
		super(BpmTaskPo.class);
	}

	/** 用户的待办：分给用户本人（employee）或其所在参与者（groups：类型 → 逗号分隔的id）的任务 */
	public List<BpmTaskPo> queryByUser(String userId, Map<String, String> groups, QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		return queryBySql(assignedSql(withUser(userId, groups), queryFilter, args), args, queryFilter, BpmTaskPo.class);
	}

	public Integer queryByUserCount(String userId, Map<String, String> groups, QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		return countBySql(assignedSql(withUser(userId, groups), queryFilter, args), args, queryFilter);
	}

	/** 参数 assignee、typeUser：分给该类型该执行人的任务 */
	public List<BpmTaskPo> queryByUser(QueryFilter queryFilter) {
		// Same as queryByGroup; without groupMap, the filter's typeUser and assignee form the only
		// type and id pair.
		return queryByGroup(queryFilter);
	}

	public Integer queryByUserCount(QueryFilter queryFilter) {
		return queryByGroupCount(queryFilter);
	}

	/** 参数 groupMap（只含一种参与者类型）：分给这些参与者的任务；无 groupMap 时按 typeUser、assignee */
	public List<BpmTaskPo> queryByGroup(QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		return queryBySql(assignedSql(groups(queryFilter), queryFilter, args), args, queryFilter, BpmTaskPo.class);
	}

	public Integer queryByGroupCount(QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		return countBySql(assignedSql(groups(queryFilter), queryFilter, args), args, queryFilter);
	}

	/** 参数 changeType、typeUser、assignee：有该类型运行中任务变更、且变更执行人为 assignee 的任务 */
	public List<BpmTaskPo> queryByShift(QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		return queryBySql(shiftSql(queryFilter, args), args, queryFilter, BpmTaskPo.class);
	}

	public Integer queryByShiftCount(QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		return countBySql(shiftSql(queryFilter, args), args, queryFilter);
	}

	/** 用户的待办统计：一行，执行人及其待办数 */
	public List<PandingStatVO> queryPendingStat(String userId, Map<String, String> groups, QueryFilter queryFilter) {
		PandingStatVO vo = new PandingStatVO();
		vo.setExecutorId(userId);
		vo.setCount(queryByUserCount(userId, groups, queryFilter));
		// Copied into an ArrayList so the caller gets a list it can change.
		return new ArrayList<PandingStatVO>(Collections.singletonList(vo));
	}

	public void setBuildInternal() {
		BUILD_INTERNAL.set(Boolean.TRUE);
	}

	public void removeBuildInternal() {
		BUILD_INTERNAL.remove();
	}

	/** 在 setBuildInternal 与 removeBuildInternal 之间：填写任务所有人姓名 */
	public void buildInternal(List<BpmTaskPo> list) {
		// Does nothing when the flag is not set for this thread or when BeanUtils.isEmpty holds
		// for the list.
		if (!Boolean.TRUE.equals(BUILD_INTERNAL.get()) || BeanUtils.isEmpty(list)) {
			return;
		}
		List<String> ids = new ArrayList<String>();
		list.forEach(task -> ids.add(task.getOwnerId()));
		// One service call covers all owners; the result is read by owner id, and an owner missing
		// from it gets a null name.
		Map<String, Map<String, String>> users = AppUtil.getBean(IPartyEmployeeService.class).transfer(new IdKeyVo(ids)).getData();
		for (BpmTaskPo task : list) {
			Map<String, String> user = users == null ? null : users.get(task.getOwnerId());
			task.setOwnerName(user == null ? null : user.get("name"));
		}
	}

	private static Map<String, String> withUser(String userId, Map<String, String> groups) {
		// Copies the groups map so the caller's map is untouched; an employee entry already in
		// groups is replaced by userId.
		Map<String, String> map = new HashMap<String, String>(groups);
		map.put("employee", userId);
		return map;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> groups(QueryFilter queryFilter) {
		Map<String, Object> params = queryFilter.getParams();
		if (params.containsKey("groupMap")) {
			return (Map<String, String>) params.get("groupMap");
		}
		return Collections.singletonMap((String) params.get("typeUser"), (String) params.get("assignee"));
	}

	/** 分给 types（参与者类型 → 逗号分隔的id）的任务，参数 taskType 限定任务类型 */
	private static String assignedSql(Map<String, String> types, QueryFilter queryFilter, List<Object> args) {
		// WHERE 1=0 makes an empty map match no task and lets each pair start with OR; AND binds
		// tighter, so employee:u1 and org:o1,o2 give 1=0 OR TYPE_=? AND EXECUTOR_ IN (?) OR
		// TYPE_=? AND EXECUTOR_ IN (?,?), with args employee,u1,org,o1,o2 in map order.
		StringBuilder sql = new StringBuilder("SELECT * FROM IBPS_BPM_TASK WHERE ID_ IN (SELECT TASK_ID_ FROM IBPS_BPM_TASK_ASSIGN WHERE 1=0");
		for (Map.Entry<String, String> entry : types.entrySet()) {
			// Ids are split on commas without trimming, and String.valueOf turns a null value into
			// the text null.
			List<String> ids = Arrays.asList(String.valueOf(entry.getValue()).split(","));
			sql.append(" OR TYPE_ = ? AND EXECUTOR_ IN (").append(String.join(",", Collections.nCopies(ids.size(), "?"))).append(")");
			args.add(entry.getKey());
			args.addAll(ids);
		}
		sql.append(")");
		Object taskType = queryFilter.getParams().get("taskType");
		if (BeanUtils.isNotEmpty(taskType)) {
			// taskType is bound after all executor ids because its placeholder comes after the
			// closing parenthesis.
			sql.append(" AND TASK_TYPE_ = ?");
			args.add(taskType);
		}
		return sql.toString();
	}

	private static String shiftSql(QueryFilter queryFilter, List<Object> args) {
		Map<String, Object> params = queryFilter.getParams();
		// Args go in the order of the three placeholders: change type, candidate type, then
		// executor.
		args.addAll(Arrays.asList(params.get("changeType"), params.get("typeUser"), params.get("assignee")));
		return "SELECT * FROM IBPS_BPM_TASK WHERE ID_ IN (SELECT C.TASK_ID_ FROM IBPS_BPM_TASK_CHANGE C JOIN IBPS_BPM_TASK_CHANGE_ASSIGN A ON A.TASK_CHANGE_ID_ = C.ID_"
				+ " WHERE C.STATUS_ = 'running' AND C.CHANGE_TYPE_ = ? AND A.TYPE_ = ? AND A.EXECUTOR_ = ?)";
	}
}
