/*
 * Serves workflow statistics to the logged-in user: pending, running and finished counts, plus
 * setup data for the by-type and per-person pending reports. Every public method builds an
 * APIResult and fills it from a repository or from an organisation or type service. Some methods
 * read the query filter from the request or the current user from ContextUtil. The three list
 * methods wrap their rows with getAPIPageList. When a called service answers unsuccessfully, its
 * state and cause are copied into the result and the method returns early. A thrown exception
 * becomes an ERROR_BPMN_STATISTICS result instead of propagating.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.PartyEmployee;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmStatisticsService;
import com.lc.ibps.bpmn.builder.BpmStatisticsBuilder;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.ITypeService;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.api.IPartyOrgService;
import com.lc.ibps.org.api.IPartyRelService;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;

@Api(tags = { "流程统计" }, value = "流程统计")
@Service
public class BpmStatisticsProvider extends GenericProvider implements IBpmStatisticsService {

	// The repositories are injected lazily, so they resolve on first use rather than at bean
	// creation. The task and assignment repositories feed pendingStatistics, and the instance and
	// history repositories feed the running and finished statistics.
	@Resource
	@Lazy
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	@Lazy
	private BpmInstRepository bpmInstRepository;
	@Resource
	@Lazy
	private BpmInstHisRepository bpmInstHisRepository;
	@Resource
	@Lazy
	private BpmTaskAssignRepository bpmTaskAssignRepository;

	// These organisation and type services return APIResult wrappers, so each call site checks
	// isSuccess before using getData.
	@Autowired
	@Lazy
	private IPartyEntityService partyEntityService;
	@Autowired
	@Lazy
	private ITypeService typeService;
	@Autowired
	@Lazy
	private IPartyOrgService partyOrgService;
	@Autowired
	@Lazy
	private IPartyEmployeeService partyEmployeeService;
	@Autowired
	@Lazy
	private IPartyRelService partyRelService;

	// Describes the current user for the pending view: a map that always holds isSuper and userId,
	// and holds orgId only when the user is a non-super employee who manages their own department.
	@ApiOperation(value = "pending", notes = "pending")
	@Override
	public APIResult<Map<String, Object>> pending() {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			Map<String, Object> pendingMap = Maps.newHashMap();
			// 已登录用户对象
			User curUser = ContextUtil.getCurrentUser();
			// Stays empty unless the employee record has a group ID, and is put into the map only
			// once the manager relation is confirmed.
			String orgId = "";
			// Super users skip the employee and relation lookups entirely, so their map never
			// contains orgId.
			if (!curUser.isSuper()) {
				// 用户
				PartyEmployee employee = null;
				APIResult<PartyEmployeePo> employeeResult = partyEmployeeService.get(curUser.getUserId());
				if (employeeResult.isSuccess()) {
					employee = employeeResult.getData();
					// 用户主管角色
					if (BeanUtils.isNotEmpty(employee) && StringUtil.isNotEmpty(employee.getGroupID())) {
						// 用户所在部门ID
						orgId = employee.getGroupID();
						// Looks for an ORG_MANAGER relation with the department as the main side
						// and the user as the sub side. For example, user u1 in group g1 gets
						// orgId g1 only if a relation (g1, u1, ORG_MANAGER) exists.
						APIResult<PartyRelPo> relResult = partyRelService.getByMainIdSubIdBiz(orgId, curUser.getUserId(), PartyRelType.ORG_MANAGER.key());
						if (relResult.isSuccess()) {
							PartyRelPo partyRelPo = relResult.getData();
							// A successful lookup that finds no relation just leaves orgId out of
							// the map; only a failed call aborts the method.
							if (!BeanUtils.isEmpty(partyRelPo)) {

								pendingMap.put("orgId", orgId);
							}
						} else {
							// A failed relation lookup ends the call with that service's state and
							// cause and no data.
							result.setState(relResult.getState());
							result.setCause(relResult.getCause());
							return result;
						}
					}
				} else {
					result.setState(employeeResult.getState());
					result.setCause(employeeResult.getCause());
					return result;
				}
			}
			// These keys are written after the branch, so every successful outcome carries them,
			// super or not.
			pendingMap.put("isSuper", curUser.isSuper());
			pendingMap.put("userId", curUser.getUserId());
			result.setData(pendingMap);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_STATISTICS.getCode(), StateEnum.ERROR_BPMN_STATISTICS.getText(), e);
		}
		return result;
	}

	// Builds pending-task statistics per executor. Without an executorId parameter it covers every
	// executor found by the assignment repository and passes the rows through
	// BpmStatisticsBuilder.build. With the parameter it returns that executor's rows directly.
	@ApiOperation(value = "待办事项统计", notes = "待办事项统计")
	@Override
	public APIResult<APIPageList<PandingStatVO>> pendingStatistics(@ApiParam(name = "request", value = "传入请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PandingStatVO>> apiResult = new APIResult<APIPageList<PandingStatVO>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			List<PandingStatVO> result = new ArrayList<PandingStatVO>();

			// StringUtils.isEmpty treats a missing key, null and an empty string alike, so any of
			// these selects the all-executors branch.
			if (StringUtils.isEmpty(queryFilter.getParams().get("executorId"))) {
				List<String> userIds = bpmTaskAssignRepository.queryALLExecutor(queryFilter);

				for (String id : userIds) {
					// A user whose party lookup fails is skipped without any error reaching the
					// caller. Otherwise their party entities are turned into the group map passed
					// with the id to queryPendingStat.
					APIResult<List<PartyEntityPo>> entityResult = partyEntityService.findByUserId(id);
					if (entityResult.isSuccess()) {
						List<PartyEntityPo> pes = entityResult.getData();
						Map<String, String> groups = PartyUtil.convertGroupList(new ArrayList<PartyEntityPo>(pes), id);
						// The same filter is reused, and its executorId is overwritten with the
						// current id on each pass. After the loop it therefore holds the last
						// executor's id.
						queryFilter.addParamsFilter("executorId", id);
						List<PandingStatVO> list = bpmTaskRepository.queryPendingStat(id, groups, queryFilter);
						// Only the first row per executor is kept, and an empty result adds
						// nothing. For example, three executors with one empty result yield two
						// rows before building.
						if (list.size() > 0 && BeanUtils.isNotEmpty(list.get(0))) {
							result.add(list.get(0));
						}
					}
				}
				APIPageList<PandingStatVO> apiPageList = getAPIPageList(BpmStatisticsBuilder.build(result));
				apiResult.setData(apiPageList);
				return apiResult;
			} else {
				// String.valueOf turns the parameter into a string whatever type the request
				// parsed it as.
				String executorId = String.valueOf(queryFilter.getParams().get("executorId"));
				APIResult<List<PartyEntityPo>> entityResult = partyEntityService.findByUserId(executorId);
				// Unlike the loop above, a failed party lookup here is returned to the caller with
				// its state and cause.
				if (!entityResult.isSuccess()) {
					apiResult.setState(entityResult.getState());
					apiResult.setCause(entityResult.getCause());
					return apiResult;
				}
				List<PartyEntityPo> pes = entityResult.getData();

				Map<String, String> groups = PartyUtil.convertGroupList(new ArrayList<PartyEntityPo>(pes), executorId);

				// This path returns the full list, without the first-row trimming or the builder
				// step.
				List<PandingStatVO> list = bpmTaskRepository.queryPendingStat(executorId, groups, queryFilter);
				APIPageList<PandingStatVO> apiPageList = getAPIPageList(list);
				apiResult.setData(apiPageList);
				return apiResult;
			}

		} catch (Exception e) {
			setExceptionResult(apiResult, StateEnum.ERROR_BPMN_STATISTICS.getCode(), StateEnum.ERROR_BPMN_STATISTICS.getText(), e);
		}
		return apiResult;
	}

	// Running-instance statistics. The repository receives the request filter together with the
	// current user's id and super flag, which scope the rows.
	@ApiOperation(value = "运行中事项统计", notes = "运行中事项统计")
	@Override
	public APIResult<APIPageList<RunningStatVO>> runningStatistics(@ApiParam(name = "request", value = "传入请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<RunningStatVO>> result = new APIResult<APIPageList<RunningStatVO>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			User curUser = ContextUtil.getCurrentUser();
			List<RunningStatVO> list = bpmInstRepository.queryRunningStat(queryFilter, curUser.getUserId(), curUser.isSuper());
			APIPageList<RunningStatVO> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_STATISTICS.getCode(), StateEnum.ERROR_BPMN_STATISTICS.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "结束实例统计", notes = "结束实例统计")
	@Override
	public APIResult<APIPageList<EndStatVO>> endStatistics(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<EndStatVO>> result = new APIResult<APIPageList<EndStatVO>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			User curUser = ContextUtil.getCurrentUser();
			// Same shape as runningStatistics, but it reads finished instances from the history
			// repository, scoped by the same user id and super flag.
			List<EndStatVO> list = bpmInstHisRepository.queryEndStat(queryFilter, curUser.getUserId(), curUser.isSuper());
			APIPageList<EndStatVO> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_STATISTICS.getCode(), StateEnum.ERROR_BPMN_STATISTICS.getText(), e);
		}
		return result;
	}

	// Returns setup data for the by-type report: the flow category's types with an extra catch-all
	// entry, the toolbar print-position property and a fixed report name.
	@ApiOperation(value = "分类统计", notes = "分类统计")
	@Override
	public APIResult<Map<String, Object>> typeStatistics() {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			APIResult<List<TypePo>> typeResult = typeService.findByCategoryKey(CategoryConstants.CAT_FLOW.key());
			if (typeResult.isSuccess()) {
				List<TypePo> list = typeResult.getData();
				// The entry named 其他 with key $null is appended to the list the type service
				// returned, so callers see it as the last type.
				TypePo typePo = new TypePo();
				typePo.setName("其他");
				typePo.setTypeKey("$null");
				list.add(typePo);
				// Read from application properties on every call rather than cached.
				String printPosition = AppUtil.getProperty("report.raqsoft.toolbar.printPosition");
				Map<String, Object> typeStatisticsMap = Maps.newHashMap();
				typeStatisticsMap.put("printPosition", printPosition);
				typeStatisticsMap.put("types", list);
				typeStatisticsMap.put("reportName", "demo_statistics_type");
				result.setData(typeStatisticsMap);
			} else {
				result.setState(typeResult.getState());
				result.setCause(typeResult.getCause());
				return result;
			}
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_STATISTICS.getCode(), StateEnum.ERROR_BPMN_STATISTICS.getText(), e);
		}
		return result;
	}

	// Supplies the per-person pending report with all organisations and the toolbar print
	// position; no statistics are computed here.
	@ApiOperation(value = "个人待办事项统计", notes = "个人待办事项统计")
	@Override
	public APIResult<Map<String, Object>> personPendingStatistics() {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			Map<String, Object> personPendingStatisticsMap = Maps.newHashMap();
			APIResult<List<PartyOrgPo>> orgResult = partyOrgService.findAll();
			List<PartyOrgPo> orgList = null;
			if (orgResult.isSuccess()) {
				// A failed organisation lookup returns early with its state and cause, so orgList
				// is never put into the map as null by this path.
				orgList = orgResult.getData();
			} else {
				result.setState(orgResult.getState());
				result.setCause(orgResult.getCause());
				return result;
			}
			personPendingStatisticsMap.put("orgList", orgList);
			String printPosition = AppUtil.getProperty("report.raqsoft.toolbar.printPosition");
			personPendingStatisticsMap.put("printPosition", printPosition);
			result.setData(personPendingStatisticsMap);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_STATISTICS.getCode(), StateEnum.ERROR_BPMN_STATISTICS.getText(), e);
		}
		return result;
	}

}
