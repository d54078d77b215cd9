/*
 * Serves the current user's workflow inbox: pending tasks, handled, finished and revocable process
 * instances, approval records, and matching counts, each read from the BPM task, instance or
 * approval repositories and wrapped in an APIResult. Each request-taking method gets the user id
 * from ContextUtil, builds a QueryFilter from the request, adds user-specific parameters and runs
 * a repository query; any exception is caught and turned into an ERROR_BPMN result instead of
 * propagating. Pending queries that depend on the user's parties first fetch those parties from
 * the party entity service and convert them into a group map with PartyUtil. Most list queries are
 * bracketed by setForUpdate and removeForUpdate on the repository, and the results are enriched
 * unless the request carries skipBuildInternal. The parameterless methods ending in 2 build a
 * fixed request, call their paged counterpart and unwrap the page into a plain list.
 */
package com.lc.ibps.office.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.constant.TaskType;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.helper.BpmInstBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.model.BpmTaskVo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.office.api.IBpmReceivedService;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.vo.ExceptRelationVo;
import com.lc.ibps.org.vo.IdKeyVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.event.Level;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

/**
 *
 * <pre>
 * 描述：个人办公-流程中心 接口定义
 * </pre>
 *
 */
@Api(tags = "个人办公-流程中心", value = "个人办公-流程中心")
@Service
public class BpmReceivedProvider extends GenericProvider implements IBpmReceivedService {
	@Resource
	@Lazy
	private BpmApproveRepository bpmApproveRepository;
	
	@Resource
	@Lazy
	private BpmTaskRepository bpmTaskRepository;

	@Resource
	@Lazy
	private BpmInstRepository bpmInstRepository;

	@Resource
	@Lazy
	private BpmTaskService bpmTaskService;

	/**
	 * Supplies the current user's party entities, from which pendingCount, pendingInternal and
	 * buildGroupData build their group maps.
	 */
	@Autowired
	@Lazy
	private IPartyEntityService partyEntityService;

	/**
	 * Turns instance creator ids into per-user maps of display values, read by pendingMatters for
	 * the creator name and photo.
	 */
	@Autowired
	@Lazy
	private IPartyEmployeeService partyEmployeeService;

	/**
	 * Counts the pending tasks matched by the user id and the group map built from the user's
	 * parties. Unlike pendingInternal, a failed party lookup does not throw: its state and cause
	 * are copied onto the result, which is returned with no count.
	 */
	@Override
	@ApiOperation(value = "我的待办列表统计", notes = "我的待办列表统计")
	public APIResult<Integer> pendingCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			List<PartyEntity> pes = new ArrayList<PartyEntity>();
			// The party lookup receives the user id together with the single exception value
			// "under", the same value pendingInternal and buildGroupData pass.
			String[] except = new String[]{"under"};
			APIResult<List<PartyEntityPo>> entitysResult = partyEntityService.findByUserIdExceptRelation(new ExceptRelationVo(userId, except));
			if (!entitysResult.isSuccess()) {
				result.setState(entitysResult.getState());
				result.setCause(entitysResult.getCause());
				return result;
			}

			// A null or empty party list is tolerated; convertGroupList then works from an empty
			// list rather than the call failing here.
			if (BeanUtils.isNotEmpty(entitysResult.getData())) {
				pes.addAll(entitysResult.getData());
			}

			Map<String, String> groups = PartyUtil.convertGroupList(pes, userId);
			// taskType is optional; only a non-empty value is added to the filter, so an absent or
			// empty value leaves task type unrestricted.
			String taskType = RequestUtil.getString(request, "taskType");
			if (StringUtil.isNotEmpty(taskType)) {
				queryFilter.addParamsFilter("taskType", taskType);
			}
			// Here the user id and group map are passed as arguments, whereas pending4UserCount
			// passes the user only as filter parameters to a different overload.
			Integer count = bpmTaskRepository.queryByUserCount(userId, groups, queryFilter);
			result.setData(count);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Returns a page of the tasks found by pendingInternal, enriched through buildInternal unless
	 * the request has a skipBuildInternal key.
	 */
	@ApiOperation(value = "我的待办列表", notes = "我的待办列表")
	public APIResult<APIPageList<BpmTaskPo>> pending(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskPo>> result = new APIResult<APIPageList<BpmTaskPo>>();
		try {
			List<BpmTaskPo> list = pendingInternal(request);
			// Only the presence of the key is tested through containParameterKey; no value is read
			// from it.
			if (!request.containParameterKey("skipBuildInternal")) {
				// setBuildInternal, buildInternal and removeBuildInternal run in this order, so
				// the build is bracketed by the setting on the repository bean.
				bpmTaskRepository.setBuildInternal();
                bpmTaskRepository.buildInternal(list);
                bpmTaskRepository.removeBuildInternal();
			}

			// The list is wrapped into the page structure by the inherited getAPIPageList.
			APIPageList<BpmTaskPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Builds view objects for the pending tasks, adding each task's process-instance creator with
	 * name and photo. Each task triggers one instance lookup, the distinct creator ids are
	 * resolved in a single transfer call, and the names are copied back in a second pass; no
	 * buildInternal enrichment is done here.
	 */
	@ApiOperation(value = "我的待办列表-栏目", notes = "我的待办列表")
	public APIResult<List<BpmTaskVo>> pendingMatters(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<List<BpmTaskVo>> result = new APIResult<List<BpmTaskVo>>();

		try {
			List<BpmTaskPo> list = pendingInternal(request);

			List<BpmTaskVo> taskVoList = new ArrayList<BpmTaskVo>();
			List<String> uidList = new ArrayList<>();
			for (BpmTaskPo task : list) {
				BpmTaskVo vo = new BpmTaskVo();

				// Spring's copyProperties copies each property readable on the task and writable
				// on the vo, which is how procInstId reaches vo before the instance lookup.
				org.springframework.beans.BeanUtils.copyProperties(task, vo);
				BpmInstPo inst = bpmInstRepository.get(vo.getProcInstId());
				if(BeanUtils.isNotEmpty(inst)) {
					// Removing before adding keeps each creator id once; creators A, B, A on three
					// tasks leave uidList as [B, A].
					uidList.remove(inst.getCreateBy());
					uidList.add(inst.getCreateBy());
					vo.setInstCreateBy(inst.getCreateBy());
				}else {
					throw new BaseException(StateEnum.ERROR_BPMN_INST_NUll_INST_ID.getCode(), String.format(StateEnum.ERROR_BPMN_INST_NUll_INST_ID.getText(), vo.getProcInstId()), vo.getProcInstId());
				}
				taskVoList.add(vo);
			}
			
			// All creator ids go into one transfer request instead of one call per task.
			IdKeyVo idKeyVo = new IdKeyVo(uidList);
			APIResult<Map<String, Map<String, String>>> transferResult = partyEmployeeService.transfer(idKeyVo);
			Map<String, Map<String, String>> transferMap = null;
			// If the transfer fails, its state and cause are returned and the already built task
			// list is dropped.
			if(transferResult.isFailed()) {
				result.setState(transferResult.getState());
				result.setCause(transferResult.getCause());
				return result;
			}else {
				transferMap = transferResult.getData();
			}
			
			String mapKey = "";
			Map<String, String> map = null;
			for (BpmTaskVo vo : taskVoList) {
				mapKey = vo.getInstCreateBy();
				// transferMap is keyed by creator id, so the id stored on each vo during the first
				// loop is the lookup key here.
				map = transferMap.get(mapKey);
				// A creator missing from the map, or with an empty entry, leaves instCreator and
				// instCreatorPhoto unset on that vo without failing the call.
				if (BeanUtils.isNotEmpty(map)) {
					vo.setInstCreator(map.get("name"));
					vo.setInstCreatorPhoto(map.get("photo"));
				}

			}
			result.setData(taskVoList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Delegates to pendingMatters with a fresh APIRequest(1, 20) carrying no other parameters, so
	 * no taskType filter applies; its result, error state included, is returned unchanged.
	 */
	@ApiOperation(value = "我的待办列表-栏目", notes = "我的待办列表")
	public APIResult<List<BpmTaskVo>> pendingMatters2() {
		return pendingMatters(new APIRequest(1, 20));
	}

	/**
	 * Shared query behind pending and pendingMatters: resolves the user's parties, builds the
	 * group map, adds the optional taskType and queries tasks by user and groups. A failed party
	 * lookup throws NotRequiredI18nException carrying the service's state and cause; both callers
	 * catch it as a generic exception.
	 */
	private List<BpmTaskPo> pendingInternal(APIRequest request) {
		QueryFilter queryFilter = getQueryFilter(request);
		String userId = ContextUtil.getCurrentUserId();
		List<PartyEntity> pes = new ArrayList<PartyEntity>();
		String[] except = new String[]{"under"};
		APIResult<List<PartyEntityPo>> entitysResult = partyEntityService.findByUserIdExceptRelation(new ExceptRelationVo(userId, except));
		if (entitysResult.isSuccess()) {
			if (BeanUtils.isNotEmpty(entitysResult.getData())) {
				pes.addAll(entitysResult.getData());
			}

			// convertGroupList receives the parties and the user id; its map is handed to
			// queryByUser unchanged, unlike buildGroupData which keeps one entry.
			Map<String, String> groups = PartyUtil.convertGroupList(pes, userId);
			String taskType = RequestUtil.getString(request, "taskType");
			if (StringUtil.isNotEmpty(taskType)) {
				queryFilter.addParamsFilter("taskType", taskType);
			}
			List<BpmTaskPo> list;
			// removeForUpdate sits in finally so the setting made on the repository is cleared
			// even when queryByUser throws.
			bpmTaskRepository.setForUpdate();
			try {
				list = bpmTaskRepository.queryByUser(userId, groups, queryFilter);
			} finally {
				bpmTaskRepository.removeForUpdate();
			}
			return list;
		} else {
			throw new NotRequiredI18nException(entitysResult.getState(), entitysResult.getCause());
		}
	}

	/**
	 * Counts instances the current user handled, switching on the boolean "end" parameter. When
	 * true, finished instances are counted through queryEndHandledCount with the user id as an
	 * argument; when false, all handled instances are counted through queryAllHandledCount.
	 */
	@ApiOperation(value = "已办事宜统计", notes = "已办事宜统计")
	public APIResult<Integer> handledCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			Boolean isEnd = RequestUtil.getBoolean(request, "end");
			int count = 0;
			if (isEnd) {// 办结查询
				count = bpmInstRepository.queryEndHandledCount(userId, queryFilter);
			} else {// 全部查询
				// queryAllHandledCount takes no user argument, so the user id must reach it as the
				// userId filter parameter added here.
				queryFilter.addParamsFilter("userId", userId);
				count = bpmInstRepository.queryAllHandledCount(queryFilter);
			}
			result.setData(count);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Pages the instances the user handled, optionally narrowed by the "end" parameter read as a
	 * string with a null default. "true" adds isEnd=1, "false" adds notEnd=1, and an absent or any
	 * other value adds neither, so finished and unfinished instances are both listed.
	 */
	@ApiOperation(value = "我审批过的事务", notes = "我审批过的事务")
	public APIResult<APIPageList<BpmInstPo>> handled(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try {

			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			String isEnd = RequestUtil.getString(request, "end", null);
			if (!BeanUtils.isEmpty(isEnd)) {
                if ("true".equals(isEnd)) {
                    queryFilter.addParamsFilter("isEnd", 1);
                } else if ("false".equals(isEnd)) {
                    queryFilter.addParamsFilter("notEnd", 1);
                }
            }
			
			// As in handledCount, the all-handled query receives the user only through this userId
			// parameter.
			queryFilter.addParamsFilter("userId", userId);
			// The countSqlKey parameter travels with the filter into queryAllHandled carrying the
			// name getAllHandledCount.
			queryFilter.addParamsFilter("countSqlKey", "getAllHandledCount");

			List<BpmInstPo> list;
			bpmInstRepository.setForUpdate();
			try {
				list = bpmInstRepository.queryAllHandled(queryFilter);
			} finally {
				bpmInstRepository.removeForUpdate();
			}
			
            // BpmInstBuilder.build enriches the instances in place unless the skipBuildInternal
            // key is present.
            if (!request.containParameterKey("skipBuildInternal")) {
                BpmInstBuilder.build(list);
            }
			
			APIPageList<BpmInstPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Requests the fixed APIRequest(1, 20) with end set to "true", so only finished handled
	 * instances are returned. A failed call or a page without data yields an empty list; the
	 * failure state is not copied onto this result.
	 */
	@ApiOperation(value = "我审批过的事务", notes = "我审批过的事务")
	public APIResult<List<BpmInstPo>> handled2() {
		APIResult<List<BpmInstPo>> result = new APIResult<List<BpmInstPo>>();

		APIRequest request = new APIRequest(1, 20);
		request.addParameters("end", "true");
		APIResult<APIPageList<BpmInstPo>> page = handled(request);
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmInstPo>());
		}
		return result;
	}

	/**
	 * Counts finished handled instances with the same repository call handledCount uses when end
	 * is true; the request filter is passed without extra parameters.
	 */
	@Override
	@ApiOperation(value = "办结事务管理", notes = "办结事务管理")
	public APIResult<Integer> handledEndCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			int count = bpmInstRepository.queryEndHandledCount(userId, queryFilter);
			result.setData(count);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Pages finished handled instances through queryEndHandled, which takes the user id as an
	 * argument, bracketed by setForUpdate and removeForUpdate and enriched unless
	 * skipBuildInternal is present.
	 */
	@ApiOperation(value = "办结事务管理", notes = "办结事务管理")
	public APIResult<APIPageList<BpmInstPo>> handledEnd(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();

			List<BpmInstPo> list;
			bpmInstRepository.setForUpdate();
			try {
				list = bpmInstRepository.queryEndHandled(userId, queryFilter);
			} finally {
				bpmInstRepository.removeForUpdate();
			}
			
            if (!request.containParameterKey("skipBuildInternal")) {
                BpmInstBuilder.build(list);
            }
			
			APIPageList<BpmInstPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Builds the fixed APIRequest(1, 20) without an end parameter, which handledEnd does not read
	 * anyway; failure or an empty page gives an empty list.
	 */
	@ApiOperation(value = "办结事务管理", notes = "办结事务管理")
	public APIResult<List<BpmInstPo>> handledEnd2() {
		APIResult<List<BpmInstPo>> result = new APIResult<List<BpmInstPo>>();

		APIRequest request = new APIRequest(1, 20);
		APIResult<APIPageList<BpmInstPo>> page = handledEnd(request);
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmInstPo>());
		}

		return result;
	}

	/**
	 * Pages instances through queryHandled with the user id as an argument, a different query from
	 * handled, which passes the user only as a filter parameter.
	 */
	@ApiOperation(value = "我的已办事宜", notes = "我的已办事宜")
	public APIResult<APIPageList<BpmInstPo>> myHandled(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();

		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();

			List<BpmInstPo> list;
			bpmInstRepository.setForUpdate();
			try {
				list = bpmInstRepository.queryHandled(userId, queryFilter);
			} finally {
				bpmInstRepository.removeForUpdate();
			}
			
            if (!request.containParameterKey("skipBuildInternal")) {
                BpmInstBuilder.build(list);
            }
			
			APIPageList<BpmInstPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Counts completed instances through queryCompletedCount with the user id and the request's
	 * filter, adding no parameters.
	 */
	@Override
	@ApiOperation(value = "我的办结列表统计", notes = "我的办结列表统计")
	public APIResult<Integer> completedCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			int count = bpmInstRepository.queryCompletedCount(userId, queryFilter);
			result.setData(count);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Pages completed instances; unlike the handled lists, there is no setForUpdate bracket and no
	 * BpmInstBuilder step, so skipBuildInternal has no effect here.
	 */
	@ApiOperation(value = "我的办结列表", notes = "我的办结列表")
	public APIResult<APIPageList<BpmInstPo>> completed(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			List<BpmInstPo> list = bpmInstRepository.queryCompleted(userId, queryFilter);
			APIPageList<BpmInstPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Calls completed with the fixed APIRequest(1, 20) and unwraps the page; failure or an empty
	 * page gives an empty list.
	 */
	@ApiOperation(value = "我的办结列表", notes = "我的办结列表")
	public APIResult<List<BpmInstPo>> completed2() {
		APIResult<List<BpmInstPo>> result = new APIResult<List<BpmInstPo>>();
		APIResult<APIPageList<BpmInstPo>> page = completed(new APIRequest(1, 20));
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmInstPo>());
		}
		return result;
	}

	/**
	 * Pages the user's revocable instances through queryRevokeIncludeSign, with no setForUpdate
	 * bracket and no enrichment step.
	 */
	@ApiOperation(value = "我的可撤销列表", notes = "我的可撤销列表")
	public APIResult<APIPageList<BpmInstPo>> handledRevokable(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			List<BpmInstPo> list = bpmInstRepository.queryRevokeIncludeSign(userId, queryFilter);
			APIPageList<BpmInstPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Counts approval records rather than tasks or instances, limited to records whose AUDITOR_
	 * column equals the current user.
	 */
	@Override
	@ApiOperation(value = "已办任务列表统计", notes = "已办任务列表统计")
	public APIResult<Integer> handledTaskCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			// The condition is added with the user id as both value and real value, compared with
			// QueryOP.EQUAL.
			queryFilter.addFilterWithRealValue("AUDITOR_", userId, userId, QueryOP.EQUAL);
			int count = bpmApproveRepository.queryHandledCount(queryFilter);
			result.setData(count);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Pages approval records from the approval repository under the same AUDITOR_ condition as
	 * handledTaskCount, with no enrichment step.
	 */
	@ApiOperation(value = "已办任务列表", notes = "已办任务列表")
	public APIResult<APIPageList<BpmApprovePo>> handledTask(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmApprovePo>> result = new APIResult<APIPageList<BpmApprovePo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			queryFilter.addFilterWithRealValue("AUDITOR_", userId, userId, QueryOP.EQUAL);
			List<BpmApprovePo> list = bpmApproveRepository.queryHandled(queryFilter);
			APIPageList<BpmApprovePo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Calls handledTask with the fixed APIRequest(1, 20); failure or an empty page gives an empty
	 * list.
	 */
	@ApiOperation(value = "已办任务列表", notes = "已办任务列表")
	public APIResult<List<BpmApprovePo>> handledTask2() {
		APIResult<List<BpmApprovePo>> result = new APIResult<List<BpmApprovePo>>();
		APIResult<APIPageList<BpmApprovePo>> page = handledTask(new APIRequest(1, 20));
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmApprovePo>());
		}
		return result;
	}

	/**
	 * Builds the filter for the group-based pending lists and counts: fetches the user's parties,
	 * converts them to a group map and keeps only the entry for partyType. Throws
	 * NotRequiredI18nException with the party service's state and cause on failure; every caller
	 * invokes it inside its own try.
	 */
	private QueryFilter buildGroupData(APIRequest request, String partyType) {
		QueryFilter queryFilter = getQueryFilter(request);
		String userId = ContextUtil.getCurrentUserId();
		// The access and tenant tokens are only fetched when debug logging is enabled.
		if (logger.isDebugEnabled()) {
			logger.debug("AccessToken=>{},TenantToken=>{},userId={}", ContextUtil.getCurrentAccessToken(), TenantContext.getTenantToken(), userId);
		}
		List<PartyEntity> pes = new ArrayList<PartyEntity>();
		String[] except = new String[]{"under"};
		APIResult<List<PartyEntityPo>> entitysResult = partyEntityService.findByUserIdExceptRelation(new ExceptRelationVo(userId, except));
		if (entitysResult.isSuccess()) {
			if (BeanUtils.isNotEmpty(entitysResult.getData())) {
				pes.addAll(entitysResult.getData());
			}

			Map<String, String> groups = PartyUtil.convertGroupList(pes, userId);
			Map<String, String> tmp = new HashMap<String, String>();
			// Only a non-empty entry is kept; when the user has no parties of partyType, groupMap
			// is an empty map while typeUser and assignee are still set.
			if (BeanUtils.isNotEmpty(groups.get(partyType))) {
				tmp.put(partyType, groups.get(partyType));
			}

			// Replacing groups drops every other party type; with groups {org: x, role: y} and
			// partyType "role", groupMap becomes {role: y}.
			groups = tmp;
			queryFilter.addParamsFilter("typeUser", partyType); // 组织类型
			queryFilter.addParamsFilter("groupMap", groups); // 组织Map
			queryFilter.addParamsFilter("assignee", userId); // 用户ID

			return queryFilter;
		} else {
			throw new NotRequiredI18nException(entitysResult.getState(), entitysResult.getCause());
		}
	}

	/**
	 * Pages tasks assigned to the user as an employee, with no party lookup, timing the query,
	 * build and paging phases with a per-call stopwatch.
	 */
	@ApiOperation(value = "个人中心-待办事务-用户类型", notes = "个人中心-待办事务-用户类型")
	public APIResult<APIPageList<BpmTaskPo>> pending4User(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskPo>> result = new APIResult<APIPageList<BpmTaskPo>>();
		// A fresh id keys this call's stopwatch in StopWatchUtil and is passed to every later
		// stopwatch call in the method.
		String localId = UniqueIdUtil.getId();
		String step = "stop watch pending4User";
		try {
			// The stopwatch starts at DEBUG level with the first phase named queryByUser.
			StopWatchUtil.initAndStartLocal(localId, Level.DEBUG, step, "queryByUser");

			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			queryFilter.addParamsFilter("assignee", userId);
			queryFilter.addParamsFilter("typeUser", "employee");
			List<BpmTaskPo> list;
			bpmTaskRepository.setForUpdate();
			try {
				// This queryByUser overload takes only the filter, so the assignee and typeUser
				// parameters added above are what tie the query to the user.
				list = bpmTaskRepository.queryByUser(queryFilter);
			} finally {
				bpmTaskRepository.removeForUpdate();
			}
			
            if (!request.containParameterKey("skipBuildInternal")) {
                // Starting a new phase here records build time separately; when the build is
                // skipped, query time runs on into the paging phase.
                StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build list");
                bpmTaskRepository.setBuildInternal();
                bpmTaskRepository.buildInternal(list);
                bpmTaskRepository.removeBuildInternal();
            }
			
			StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build page list");
			APIPageList<BpmTaskPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		} finally {
			// In finally, the stopwatch is stopped and printed whether the query succeeded or
			// failed.
			StopWatchUtil.stopAndPrintLocal(localId, step);
		}
		return result;
	}

	/**
	 * Calls pending4User with the fixed APIRequest(1, 20); failure or an empty page gives an empty
	 * list.
	 */
	@ApiOperation(value = "个人中心-待办事务-用户类型", notes = "个人中心-待办事务-用户类型")
	public APIResult<List<BpmTaskPo>> pending4User2() {
		APIResult<List<BpmTaskPo>> result = new APIResult<List<BpmTaskPo>>();
		APIResult<APIPageList<BpmTaskPo>> page = pending4User(new APIRequest(1, 20));
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmTaskPo>());
		}
		return result;
	}

	/**
	 * Pages tasks reachable through the user's "org" parties, using buildGroupData and
	 * queryByGroup with the same stopwatch, bracket and build steps as pending4User.
	 */
	@ApiOperation(value = "个人中心-待办事务-组织类型", notes = "个人中心-待办事务-组织类型")
	public APIResult<APIPageList<BpmTaskPo>> pending4Org(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskPo>> result = new APIResult<APIPageList<BpmTaskPo>>();

		String localId = UniqueIdUtil.getId();
		String step = "stop watch pending4Org";
		try {
			StopWatchUtil.initAndStartLocal(localId, Level.DEBUG, step, "queryByGroup");

			// buildGroupData runs inside the try, so a failed party lookup becomes an ERROR_BPMN
			// result and the stopwatch is still printed.
			QueryFilter queryFilter = buildGroupData(request, "org");
			List<BpmTaskPo> list;
			bpmTaskRepository.setForUpdate();
			try {
				list = bpmTaskRepository.queryByGroup(queryFilter);
			} finally {
				bpmTaskRepository.removeForUpdate();
			}
			
            if (!request.containParameterKey("skipBuildInternal")) {
                StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build list");
                bpmTaskRepository.setBuildInternal();
                bpmTaskRepository.buildInternal(list);
                bpmTaskRepository.removeBuildInternal();
            }
			
			StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build page list");
			APIPageList<BpmTaskPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		} finally {
			StopWatchUtil.stopAndPrintLocal(localId, step);
		}
		return result;
	}

	/**
	 * Calls pending4Org with the fixed APIRequest(1, 20); failure or an empty page gives an empty
	 * list.
	 */
	@ApiOperation(value = "个人中心-待办事务-组织类型", notes = "个人中心-待办事务-组织类型")
	public APIResult<List<BpmTaskPo>> pending4Org2() {
		APIResult<List<BpmTaskPo>> result = new APIResult<List<BpmTaskPo>>();
		APIResult<APIPageList<BpmTaskPo>> page = pending4Org(new APIRequest(1, 20));
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmTaskPo>());
		}
		return result;
	}

	/**
	 * Same flow as pending4Org with the party type "orgManager".
	 */
	@ApiOperation(value = "个人中心-待办事务-组织负责人类型", notes = "个人中心-待办事务-组织负责人类型")
	public APIResult<APIPageList<BpmTaskPo>> pending4OrgManager(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskPo>> result = new APIResult<APIPageList<BpmTaskPo>>();
		String localId = UniqueIdUtil.getId();
		String step = "stop watch pending4OrgManager";
		try {

			StopWatchUtil.initAndStartLocal(localId, Level.DEBUG, step, "queryByGroup");
			QueryFilter queryFilter = buildGroupData(request, "orgManager");
			List<BpmTaskPo> list;
			bpmTaskRepository.setForUpdate();
			try {
				list = bpmTaskRepository.queryByGroup(queryFilter);
			} finally {
				bpmTaskRepository.removeForUpdate();
			}
			
            if (!request.containParameterKey("skipBuildInternal")) {
                StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build list");
                bpmTaskRepository.setBuildInternal();
                bpmTaskRepository.buildInternal(list);
                bpmTaskRepository.removeBuildInternal();
            }
			
			StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build page list");
			APIPageList<BpmTaskPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		} finally {
			StopWatchUtil.stopAndPrintLocal(localId, step);
		}
		return result;
	}

	/**
	 * Calls pending4OrgManager with the fixed APIRequest(1, 20); failure or an empty page gives an
	 * empty list.
	 */
	@ApiOperation(value = "个人中心-待办事务-组织负责人类型", notes = "个人中心-待办事务-组织负责人类型")
	public APIResult<List<BpmTaskPo>> pending4OrgManager2() {
		APIResult<List<BpmTaskPo>> result = new APIResult<List<BpmTaskPo>>();
		APIResult<APIPageList<BpmTaskPo>> page = pending4OrgManager(new APIRequest(1, 20));
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmTaskPo>());
		}
		return result;
	}

	/**
	 * Same flow as pending4Org with the party type "role".
	 */
	@ApiOperation(value = "个人中心-待办事务-角色类型", notes = "个人中心-待办事务-角色类型")
	public APIResult<APIPageList<BpmTaskPo>> pending4Role(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskPo>> result = new APIResult<APIPageList<BpmTaskPo>>();
		String localId = UniqueIdUtil.getId();
		String step = "stop watch pending4Role";
		try {
			StopWatchUtil.initAndStartLocal(localId, Level.DEBUG, step, "queryByGroup");

			QueryFilter queryFilter = buildGroupData(request, "role");
			List<BpmTaskPo> list;
			bpmTaskRepository.setForUpdate();
			try {
				list = bpmTaskRepository.queryByGroup(queryFilter);
			} finally {
				bpmTaskRepository.removeForUpdate();
			}
			
            if (!request.containParameterKey("skipBuildInternal")) {
                StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build list");
                bpmTaskRepository.setBuildInternal();
                bpmTaskRepository.buildInternal(list);
                bpmTaskRepository.removeBuildInternal();
            }
			
			StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build page list");
			APIPageList<BpmTaskPo> apiPageList = getAPIPageList(list);

			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		} finally {
			StopWatchUtil.stopAndPrintLocal(localId, step);
		}
		return result;
	}

	/**
	 * Calls pending4Role with the fixed APIRequest(1, 20); failure or an empty page gives an empty
	 * list.
	 */
	@ApiOperation(value = "个人中心-待办事务-角色类型", notes = "个人中心-待办事务-角色类型")
	public APIResult<List<BpmTaskPo>> pending4Role2() {
		APIResult<List<BpmTaskPo>> result = new APIResult<List<BpmTaskPo>>();
		APIResult<APIPageList<BpmTaskPo>> page = pending4Role(new APIRequest(1, 20));
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmTaskPo>());
		}
		return result;
	}

	/**
	 * Same flow as pending4Org with the party type "position".
	 */
	@ApiOperation(value = "个人中心-待办事务-岗位类型", notes = "个人中心-待办事务-岗位类型")
	public APIResult<APIPageList<BpmTaskPo>> pending4Position(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskPo>> result = new APIResult<APIPageList<BpmTaskPo>>();
		
		String localId = UniqueIdUtil.getId();
		String step = "stop watch pending4Position";
		try {

			StopWatchUtil.initAndStartLocal(localId, Level.DEBUG, step, "queryByGroup");
			QueryFilter queryFilter = buildGroupData(request, "position");
			List<BpmTaskPo> list;
			bpmTaskRepository.setForUpdate();
			try {
				list = bpmTaskRepository.queryByGroup(queryFilter);
			} finally {
				bpmTaskRepository.removeForUpdate();
			}
			
            if (!request.containParameterKey("skipBuildInternal")) {
                StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build list");
                bpmTaskRepository.setBuildInternal();
                bpmTaskRepository.buildInternal(list);
                bpmTaskRepository.removeBuildInternal();
            }
			
			StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build page list");
			APIPageList<BpmTaskPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		} finally {
			StopWatchUtil.stopAndPrintLocal(localId, step);
		}
		return result;
	}

	/**
	 * Calls pending4Position with the fixed APIRequest(1, 20); failure or an empty page gives an
	 * empty list.
	 */
	@ApiOperation(value = "个人中心-待办事务-岗位类型", notes = "个人中心-待办事务-岗位类型")
	public APIResult<List<BpmTaskPo>> pending4Position2() {
		APIResult<List<BpmTaskPo>> result = new APIResult<List<BpmTaskPo>>();
		APIResult<APIPageList<BpmTaskPo>> page = pending4Position(new APIRequest(1, 20));
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmTaskPo>());
		}
		return result;
	}

	/**
	 * Same flow as pending4Org with the party type "group".
	 */
	@ApiOperation(value = "个人中心-待办事务-用户组类型", notes = "个人中心-待办事务-用户组类型")
	public APIResult<APIPageList<BpmTaskPo>> pending4Group(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskPo>> result = new APIResult<APIPageList<BpmTaskPo>>();
		
		String localId = UniqueIdUtil.getId();
		String step = "stop watch pending4Group";

		try {
			StopWatchUtil.initAndStartLocal(localId, Level.DEBUG, step, "queryByGroup");
			QueryFilter queryFilter = buildGroupData(request, "group");
			List<BpmTaskPo> list;
			bpmTaskRepository.setForUpdate();
			try {
				list = bpmTaskRepository.queryByGroup(queryFilter);
			} finally {
				bpmTaskRepository.removeForUpdate();
			}
			
            if (!request.containParameterKey("skipBuildInternal")) {
                StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build list");
                bpmTaskRepository.setBuildInternal();
                bpmTaskRepository.buildInternal(list);
                bpmTaskRepository.removeBuildInternal();
            }
			
			StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build page list");
			APIPageList<BpmTaskPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		} finally {
			StopWatchUtil.stopAndPrintLocal(localId, step);
		}
		return result;
	}

	/**
	 * Calls pending4Group with the fixed APIRequest(1, 20); failure or an empty page gives an
	 * empty list.
	 */
	@ApiOperation(value = "个人中心-待办事务-用户组类型", notes = "个人中心-待办事务-用户组类型")
	public APIResult<List<BpmTaskPo>> pending4Group2() {
		APIResult<List<BpmTaskPo>> result = new APIResult<List<BpmTaskPo>>();
		APIResult<APIPageList<BpmTaskPo>> page = pending4Group(new APIRequest(1, 20));
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmTaskPo>());
		}
		return result;
	}

	/**
	 * Pages the user's shift tasks through queryByShift, selected by the employee type, the user
	 * as assignee, changeType "shift" and the DELIVERTO task-type key, with stopwatch, bracket and
	 * optional build.
	 */
	@ApiOperation(value = "个人中心-转办事务", notes = "个人中心-转办事务")
	public APIResult<APIPageList<BpmTaskPo>> pending4Shift(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskPo>> result = new APIResult<APIPageList<BpmTaskPo>>();
		
		String localId = UniqueIdUtil.getId();
		String step = "stop watch pending4Shift";

		try {

			StopWatchUtil.initAndStartLocal(localId, Level.DEBUG, step, "queryByShift");
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();

			// 保证可编辑和转办中的任务查询标识为转办
			queryFilter.addParamsFilter("typeUser", "employee");
			queryFilter.addParamsFilter("assignee", userId);
			queryFilter.addParamsFilter("changeType", "shift");
			// The taskType parameter is set from TaskType.DELIVERTO rather than read from the
			// request as in pendingInternal.
			queryFilter.addParamsFilter("taskType", TaskType.DELIVERTO.getKey());

			
			List<BpmTaskPo> list;
			bpmTaskRepository.setForUpdate();
			try {
				list = bpmTaskRepository.queryByShift(queryFilter);
			} finally {
				bpmTaskRepository.removeForUpdate();
			}
			
            if (!request.containParameterKey("skipBuildInternal")) {
                StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build list");
                bpmTaskRepository.setBuildInternal();
                bpmTaskRepository.buildInternal(list);
                bpmTaskRepository.removeBuildInternal();
            }
			
			StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build page list");
			APIPageList<BpmTaskPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		} finally {
			StopWatchUtil.stopAndPrintLocal(localId, step);
		}
		return result;
	}

	/**
	 * Calls pending4Shift with the fixed APIRequest(1, 20); failure or an empty page gives an
	 * empty list.
	 */
	@ApiOperation(value = "个人中心-转办事务", notes = "个人中心-转办事务")
	public APIResult<List<BpmTaskPo>> pending4Shift2() {
		APIResult<List<BpmTaskPo>> result = new APIResult<List<BpmTaskPo>>();
		APIResult<APIPageList<BpmTaskPo>> page = pending4Shift(new APIRequest(1, 20));
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmTaskPo>());
		}

		return result;
	}

	/**
	 * Pages the user's agent tasks through the same queryByShift call as pending4Shift; only
	 * changeType "assignee" and the AGENT task-type key differ, which is also why its first
	 * stopwatch phase is named queryByShift.
	 */
	@ApiOperation(value = "个人中心-代理事务", notes = "个人中心-代理事务")
	public APIResult<APIPageList<BpmTaskPo>> pending4Assignee(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskPo>> result = new APIResult<APIPageList<BpmTaskPo>>();
		
		String localId = UniqueIdUtil.getId();
		String step = "stop watch pending4Assignee";

		try {

			StopWatchUtil.initAndStartLocal(localId, Level.DEBUG, step, "queryByShift");
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();

			queryFilter.addParamsFilter("typeUser", "employee");
			queryFilter.addParamsFilter("assignee", userId);
			queryFilter.addParamsFilter("changeType", "assignee");
			queryFilter.addParamsFilter("taskType", TaskType.AGENT.getKey());

			List<BpmTaskPo> list;
			bpmTaskRepository.setForUpdate();
			try {
				list = bpmTaskRepository.queryByShift(queryFilter);
			} finally {
				bpmTaskRepository.removeForUpdate();
			}
			
            if (!request.containParameterKey("skipBuildInternal")) {
                StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build list");
                bpmTaskRepository.setBuildInternal();
                bpmTaskRepository.buildInternal(list);
                bpmTaskRepository.removeBuildInternal();
            }
			
			StopWatchUtil.stopAndStartNewLocal(localId, step, "pending build page list");
			APIPageList<BpmTaskPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		} finally {
			StopWatchUtil.stopAndPrintLocal(localId, step);
		}
		return result;
	}

	/**
	 * Calls pending4Assignee with the fixed APIRequest(1, 20); failure or an empty page gives an
	 * empty list.
	 */
	@ApiOperation(value = "个人中心-代理事务", notes = "个人中心-代理事务")
	public APIResult<List<BpmTaskPo>> pending4Assignee2() {
		APIResult<List<BpmTaskPo>> result = new APIResult<List<BpmTaskPo>>();
		APIResult<APIPageList<BpmTaskPo>> page = pending4Assignee(new APIRequest(1, 20));
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmTaskPo>());
		}

		return result;
	}

	/**
	 * Count counterpart of pending4User: sets the same assignee and employee parameters and calls
	 * queryByUserCount, without stopwatch or setForUpdate bracket.
	 */
	@Override
	@ApiOperation(value = "个人中心-待办事务数量统计-用户类型", notes = "个人中心-待办事务数量统计-用户类型")
	public APIResult<Integer> pending4UserCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			queryFilter.addParamsFilter("assignee", userId);
			queryFilter.addParamsFilter("typeUser", "employee");
			Integer data = bpmTaskRepository.queryByUserCount(queryFilter);
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Count counterpart of pending4Org: the "org" filter from buildGroupData goes to
	 * queryByGroupCount, and a failed party lookup becomes an ERROR_BPMN result.
	 */
	@Override
	@ApiOperation(value = "个人中心-待办事务数量统计-组织类型", notes = "个人中心-待办事务数量统计-组织类型")
	public APIResult<Integer> pending4OrgCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			QueryFilter queryFilter = buildGroupData(request, "org");
			Integer data = bpmTaskRepository.queryByGroupCount(queryFilter);
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Count counterpart of pending4OrgManager, using the "orgManager" filter from buildGroupData.
	 */
	@Override
	@ApiOperation(value = "个人中心-待办事务数量统计-组织负责人类型", notes = "个人中心-待办事务数量统计-组织负责人类型")
	public APIResult<Integer> pending4OrgManagerCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			QueryFilter queryFilter = buildGroupData(request, "orgManager");
			Integer data = bpmTaskRepository.queryByGroupCount(queryFilter);
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Count counterpart of pending4Role, using the "role" filter from buildGroupData.
	 */
	@Override
	@ApiOperation(value = "个人中心-待办事务数量统计-角色类型", notes = "个人中心-待办事务数量统计-角色类型")
	public APIResult<Integer> pending4RoleCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			QueryFilter queryFilter = buildGroupData(request, "role");
			Integer data = bpmTaskRepository.queryByGroupCount(queryFilter);
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Count counterpart of pending4Position, using the "position" filter from buildGroupData.
	 */
	@Override
	@ApiOperation(value = "个人中心-待办事务数量统计-岗位类型", notes = "个人中心-待办事务数量统计-岗位类型")
	public APIResult<Integer> pending4PositionCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			QueryFilter queryFilter = buildGroupData(request, "position");
			Integer data = bpmTaskRepository.queryByGroupCount(queryFilter);
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Count counterpart of pending4Group, using the "group" filter from buildGroupData.
	 */
	@Override
	@ApiOperation(value = "个人中心-待办事务数量统计-用户组类型", notes = "个人中心-待办事务数量统计-用户组类型")
	public APIResult<Integer> pending4GroupCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			QueryFilter queryFilter = buildGroupData(request, "group");
			Integer data = bpmTaskRepository.queryByGroupCount(queryFilter);
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Count counterpart of pending4Shift: sets the same four parameters and calls
	 * queryByShiftCount, timed as a single phase that is printed in finally.
	 */
	@Override
	@ApiOperation(value = "个人中心-转办事务数量统计", notes = "个人中心-转办事务数量统计")
	public APIResult<Integer> pending4ShiftCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		String localId = UniqueIdUtil.getId();
		String step = "stop watch pending4ShiftCount";
		try {
			StopWatchUtil.initAndStartLocal(localId, Level.DEBUG, step, "queryByShiftCount");

			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();

			// 保证可编辑和转办中的任务查询标识为转办
			queryFilter.addParamsFilter("typeUser", "employee");
			queryFilter.addParamsFilter("assignee", userId);
			queryFilter.addParamsFilter("changeType", "shift");
			queryFilter.addParamsFilter("taskType", TaskType.DELIVERTO.getKey());

			Integer data = bpmTaskRepository.queryByShiftCount(queryFilter);
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		} finally {
			StopWatchUtil.stopAndPrintLocal(localId, step);
		}
		return result;
	}

	/**
	 * Count counterpart of pending4Assignee: changeType "assignee" and the AGENT task-type key go
	 * to queryByShiftCount, timed as one phase.
	 */
	@Override
	@ApiOperation(value = "个人中心-代理事务数量统计", notes = "个人中心-代理事务数量统计")
	public APIResult<Integer> pending4AssigneeCount(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		
		String localId = UniqueIdUtil.getId();
		String step = "stop watch pending4AssigneeCount";
		try {
			StopWatchUtil.initAndStartLocal(localId, Level.DEBUG, step, "queryByShiftCount");

			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();

			queryFilter.addParamsFilter("typeUser", "employee");
			queryFilter.addParamsFilter("assignee", userId);
			queryFilter.addParamsFilter("changeType", "assignee");
			queryFilter.addParamsFilter("taskType", TaskType.AGENT.getKey());

			Integer data = bpmTaskRepository.queryByShiftCount(queryFilter);
			result.setData(data);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		} finally {
			StopWatchUtil.stopAndPrintLocal(localId, step);
		}
		return result;
	}
}
