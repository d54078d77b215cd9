/*
 * Serves process-instance history records, wrapping each repository call in an APIResult and
 * turning any exception into an ERROR_BPMN result through setExceptionResult. The plain list and
 * lookup operations pass straight through to the repository. normalPassJson narrows the query to
 * ended instances whose result is agree, makes sure the rows are sorted by END_TIME_, and limits
 * them by definition keys and starters, using the party user service to turn starter accounts into
 * user ids. The script operation gives super users a Groovy script with a QueryFilter, and
 * query4Script runs a filter the caller supplies. Both normalPassJson and query4Script wrap the
 * query in setForUpdate and removeForUpdate and then pass the rows to BpmInstHisBuilder.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.PermissionException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmInstHisMgrService;
import com.lc.ibps.bpmn.api.IBpmInstHisService;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.builder.BpmInstHisBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.vo.ScriptVo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 流程实例历史
 */
@Api(tags = "流程实例历史", value = "流程实例历史控制类")
@Service
public class BpmInstHisProvider extends GenericProvider implements IBpmInstHisService, IBpmInstHisMgrService {
	/**
	 * Repository for every history read here. Being lazy, it is resolved on first use rather than
	 * at bean creation.
	 */
	@Resource
	@Lazy
	private BpmInstHisRepository bpmInstHisRepository;
	/**
	 * Used only by normalPassJson to turn starter accounts into user ids.
	 */
	@Autowired
	@Lazy
	private IPartyUserService partyUserService;

	/**
	 * Paging and filtering come entirely from the request through getQueryFilter. Rows are
	 * returned as the repository gives them, without the builder step.
	 */
	@Override
	@ApiOperation(value = "【流程实例历史】列表", notes = "【流程实例历史】列表(分页条件查询)数据")
	public APIResult<APIPageList<BpmInstHisPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstHisPo>> result = new APIResult<APIPageList<BpmInstHisPo>>();
		try {
			// 将API请求对象转换为查询过滤器
			QueryFilter queryFilter = getQueryFilter(request);
			// 调用查询方法
			List<BpmInstHisPo> bpmInstHisList = bpmInstHisRepository.query(queryFilter);
			APIPageList<BpmInstHisPo> apiPageList = getAPIPageList(bpmInstHisList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * A lookup that finds nothing still succeeds, with whatever null or empty data the repository
	 * returns.
	 */
	@Override
	@ApiOperation(value = "【流程实例历史】明细页面", notes = "根据id查询对象信息")
	public APIResult<BpmInstHisPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmInstHisPo> result = new APIResult<BpmInstHisPo>();
		try {
			BpmInstHisPo bpmInstHis = bpmInstHisRepository.get(id);
			result.setData(bpmInstHis);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Any BaseException thrown below is caught by the outer handler and turned into an ERROR_BPMN
	 * result.
	 */
	@Override
	@ApiOperation(value = "查询列表数据", notes = "正常审批通过并通过流程key、发起人过滤，排序-结束时间降序")
	public APIResult<APIPageList<BpmInstHisPo>> normalPassJson(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstHisPo>> result = new APIResult<APIPageList<BpmInstHisPo>>();
		try {
			// 将API请求对象转换为查询过滤器
			QueryFilter queryFilter = getQueryFilter(request);
			// The ended status is added twice, as an equality filter on STATUS_ and as the params
			// entry status.
			queryFilter.addFilterWithRealValue("STATUS_", ProcInstStatus.STATUS_END.getKey(), ProcInstStatus.STATUS_END.getKey(), QueryOP.EQUAL);
			queryFilter.addParamsFilter("status", ProcInstStatus.STATUS_END.getKey());

			// Like the status, the agree result goes both to the RESULT_TYPE_ column filter and to
			// the params entry action.
			queryFilter.addFilterWithRealValue("RESULT_TYPE_", NodeStatus.AGREE.getKey(), NodeStatus.AGREE.getKey(), QueryOP.EQUAL);
			queryFilter.addParamsFilter("action", NodeStatus.AGREE.getKey());

			// The caller's sort list, if one came with the request, is reused and extended in
			// place.
			List<FieldSort> fieldSortList = queryFilter.getFieldSortList();
			if (BeanUtils.isEmpty(fieldSortList)) {
				fieldSortList = new ArrayList<FieldSort>();

				fieldSortList.add(new DefaultFieldSort("END_TIME_", Direction.DESC));
			} else {
				// The match ignores case. A caller sort on end_time_ ASC keeps its direction,
				// while a list sorting only by CREATE_TIME_ gets END_TIME_ DESC appended as a
				// secondary key.
				boolean hasSort = false;
				for (FieldSort sort : fieldSortList) {
					if ("END_TIME_".equalsIgnoreCase(sort.getField())) {
						hasSort = true;
						break;
					}
				}
				if (!hasSort) {
					fieldSortList.add(new DefaultFieldSort("END_TIME_", Direction.DESC));
				}
			}
			queryFilter.setFieldSortList(fieldSortList);

			// 默认所有流程定义
			String bpmDefScope = RequestUtil.getString(request, "bpmDefScope", "all");
			// Keys are parsed whatever the scope, but only the spec scope uses them. With the
			// default scope all, no definition filter is added.
			String[] bpmDefKeys = RequestUtil.getStringAryByStr(request, "bpmDefKey");
			if ("spec".equals(bpmDefScope)) {
				if (BeanUtils.isEmpty(bpmDefKeys)) {
					logger.warn(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmInstHisProvider.normalPassJson.key"));
					throw new BaseException(StateEnum.ERROR_BPMN_DEFINITION_KEY_EMPTY.getCode(), StateEnum.ERROR_BPMN_DEFINITION_KEY_EMPTY.getText());
				}
				queryFilter.addFilterWithRealValue("PROC_DEF_KEY_", bpmDefKeys, bpmDefKeys, QueryOP.IN);
			}

			// Default is current, which filters by the logged-in user. Any value other than
			// current or spec adds no starter filter at all.
			String starterScope = RequestUtil.getString(request, "starterScope", "current");
			String[] starters = RequestUtil.getStringAryByStr(request, "starter");
			if ("current".equals(starterScope)) {
				queryFilter.addFilterWithRealValue("CREATE_BY_", ContextUtil.getCurrentUserId(), ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
				queryFilter.addParamsFilter("creator", Arrays.asList(ContextUtil.getCurrentUserId()));
			} else if ("spec".equals(starterScope)) {
				if (BeanUtils.isEmpty(starters)) {
					logger.warn(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmInstHisProvider.normalPassJson.starters"));
					throw new BaseException(StateEnum.ERROR_BPMN_INSTANCE_DESIGNATED_PERSON_ACCOUNT_IS_EMPTY.getCode(), StateEnum.ERROR_BPMN_INSTANCE_DESIGNATED_PERSON_ACCOUNT_IS_EMPTY.getText());
				}

				// The creator param holds a list in both branches, so a single current user is
				// wrapped with Arrays.asList.
				List<String> starterIds = new ArrayList<String>();
				PartyUserPo user = null;
				APIResult<PartyUserPo> userResult = null;
				for (String account : starters) {
					userResult = partyUserService.getByAccount(account);
					// The first failed lookup ends the request early, copying the user service's
					// state and cause with no data set.
					if (!userResult.isSuccess()) {
						result.setState(userResult.getState());
						result.setCause(userResult.getCause());
						return result;
					}
					user = userResult.getData();
					// Accounts with no matching user are skipped. For example, three accounts with
					// one unknown give two ids.
					if (!BeanUtils.isEmpty(user)) {
						starterIds.add(user.getUserId());
					}
				}
				// Reached only when every account was unknown, because a failed lookup has already
				// returned above.
				if (BeanUtils.isEmpty(starterIds)) {
					logger.warn(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmInstHisProvider.normalPassJson.starterIds"));
					throw new BaseException(StateEnum.ERROR_BPMN_INSTANCE_DESIGNATED_PERSON_ID_IS_EMPTY.getCode(), StateEnum.ERROR_BPMN_INSTANCE_DESIGNATED_PERSON_ID_IS_EMPTY.getText());
				}
				queryFilter.addFilterWithRealValue("CREATE_BY_", starterIds, starterIds, QueryOP.IN);
				queryFilter.addParamsFilter("creator", starterIds);
			}

			List<BpmInstHisPo> bpmInstHisList;
			// The repository is switched to for-update mode only for this query. The finally block
			// clears the mode even if the query throws, so it cannot carry into later calls.
			bpmInstHisRepository.setForUpdate();
			try {
				bpmInstHisList = bpmInstHisRepository.queryInstHis(queryFilter);
			} finally {
				bpmInstHisRepository.removeForUpdate();
			}
			// The builder gets the same list that is paged next, so any changes it makes to the
			// rows are visible in the result.
			BpmInstHisBuilder.build(bpmInstHisList);
			APIPageList<BpmInstHisPo> resultList = getAPIPageList(bpmInstHisList);
			result.setData(resultList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "【流程实例历史】查询列表数据", notes = "获取脚本的值，脚本有且只有一个参数QueryFilter")
	public APIResult<Object> normalPassJsonByScriptValue(@ApiParam(name = "scriptVo", value = "脚本片段", required = true) @RequestBody(required = true) ScriptVo scriptVo) {
		APIResult<Object> result = new APIResult<Object>();
		try {
			// 脚本可执行任意代码，只允许超级管理员
			if (!ContextUtil.isSuper()) {
				// A PermissionException here is caught below like any other error, so non-super
				// callers get an error result rather than a thrown exception.
				throw new PermissionException(StateEnum.ERROR_BPMN.getCode(), I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmInstHisProvider.normalPassJsonByScriptValue.super"));
			}
			String script = scriptVo.getScript();
			Map<String, Object> vars = new HashMap<String, Object>();
			// The filter is built without the request body, and the script sees it as the variable
			// queryFilter.
			QueryFilter queryFilter = getQueryFilter();
			vars.put("queryFilter", queryFilter);

			GroovyScriptEngine groovyScriptEngine = AppUtil.getBean(GroovyScriptEngine.class);
			Object res = groovyScriptEngine.executeObject(script, vars);
			// Only a List is returned as data. Any other value, null included, leaves data unset
			// and sends the warning message instead.
			if (res instanceof List) {
				result.setData(res);
			} else {
				logger.warn(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmInstHisProvider.normalPassJsonByScriptValue"));
				result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmInstHisProvider.normalPassJsonByScriptValue"));
			}
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * The filter comes straight from the body with no extra conditions or default sort. The
	 * repository runs in the same for-update bracket as normalPassJson.
	 */
	@Override
	public APIResult<APIPageList<BpmInstHisPo>> query4Script(@ApiParam(name = "queryFilter", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) QueryFilter queryFilter) {
		APIResult<APIPageList<BpmInstHisPo>> result = new APIResult<APIPageList<BpmInstHisPo>>();
		try {
			// 调用查询方法
			List<BpmInstHisPo> bpmInstHisList;
			bpmInstHisRepository.setForUpdate();
			try {
				bpmInstHisList = bpmInstHisRepository.query(queryFilter);
			} finally {
				bpmInstHisRepository.removeForUpdate();
			}
			// The page wrapper is built before the builder runs, and the builder then works on the
			// same row list.
			APIPageList<BpmInstHisPo> apiPageList = getAPIPageList(bpmInstHisList);
			BpmInstHisBuilder.build(bpmInstHisList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
}
