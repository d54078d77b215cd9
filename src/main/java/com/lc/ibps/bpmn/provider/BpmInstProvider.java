/*
 * Serves process instance requests: a paged instance query and a summary of the form data tied to
 * a process definition. Both methods wrap their work in try/catch and return an APIResult. Any
 * exception raised inside, including the BaseException thrown for an unknown definition, is passed
 * to setExceptionResult with the BPMN error code instead of leaving the method.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.bpmn.api.IBpmInstService;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：流程实例 接口控制器
 * </pre>
 */
@Api(tags = "流程实例", value = "流程实例控制类")
@Service
public class BpmInstProvider extends GenericProvider implements IBpmInstService {
	/**
	 * Both fields get lazy proxies, so the repository and the definition reader are resolved on
	 * first call.
	 */
	@Resource
	@Lazy
	private BpmInstRepository bpmInstRepository;
	@Resource
	@Lazy
	private IBpmDefineReader bpmDefineReader;

	@ApiOperation(value = "【流程实例】列表", notes = "【流程实例】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmInstPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// 未指定排序时最新的实例在前
			if (BeanUtils.isEmpty(queryFilter.getFieldSortList())) {
				// The default sort is added to the filter's own list, so it also reaches the
				// repository query; a request that gives any sort keeps only its own.
				queryFilter.getFieldSortList().add(new DefaultFieldSort("ID_", Direction.DESC));
			}
			List<BpmInstPo> list = bpmInstRepository.query(queryFilter);
			result.setData(getAPIPageList(list));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "流程表单信息", notes = "流程定义的表单信息：定义、业务对象")
	@Override
	public APIResult<Map<String, Object>> getFormData(@ApiParam(name = "defId", value = "流程定义ID", required = true) @RequestParam(name = "defId", required = true) String defId,
			@ApiParam(name = "instId", value = "流程实例ID", required = false) @RequestParam(name = "instId", required = false) String instId,
			@ApiParam(name = "readonly", value = "是否只读", required = false) @RequestParam(name = "readonly", required = false, defaultValue = "false") boolean readonly) {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			// Reads the definition by id; null means there is no such definition and ends in an
			// error result.
			IBpmProcDefine<IBpmProcExtendDefine> procDefine = bpmDefineReader.getBpmProcDefine(defId);
			if (procDefine == null) {
				throw new BaseException(StateEnum.ERROR_BPMN.getCode(), "流程定义不存在：" + defId);
			}
			// A HashMap, so key order in the response is not fixed.
			Map<String, Object> formData = Maps.newHashMap();
			formData.put("defId", defId);
			formData.put("defKey", procDefine.getDefKey());
			formData.put("name", procDefine.getName());
			// Assumes the extend define is a BpmProcExtendDefine; another type raises
			// ClassCastException and a null one NullPointerException, and both are caught below as
			// errors.
			formData.put("boDefine", ((BpmProcExtendDefine) procDefine.getBpmProcExtendDefine()).getBoDefine());
			// instId is passed through as given and is null when the request leaves it out;
			// readonly defaults to false.
			formData.put("instId", instId);
			formData.put("readonly", readonly);
			result.setData(formData);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
}
