/*
 * Serves the trigger-flow API: paged list, detail, save and batch delete of BpmTrigerFlowPo
 * records, plus three lookups that return attribute lists for a source and a target. Reads go
 * through BpmTrigerFlowRepository and writes go through the BpmTrigerFlow domain bean. srcRead and
 * destRead both end in getBoAttrs, which asks IBoDefService for a business object by code and
 * version. Every public method builds its own APIResult and turns any exception into an error
 * result with the ERROR_BPMN_TASK code and text. The lookups put their list into the data map as a
 * JSON string under "attrs", falling back to "[]" when nothing was found.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.bpmn.api.IBpmTrigerFlowMgrService;
import com.lc.ibps.bpmn.api.IBpmTrigerFlowService;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.domain.BpmTrigerFlow;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.form.api.IBoDefService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 触发新流程 provider类
 */
@Api(tags="触发新流程",value="触发新流程控制类")
@Service
public class BpmTrigerFlowProvider extends GenericProvider implements IBpmTrigerFlowService, IBpmTrigerFlowMgrService {
	@Resource
	@Lazy
	private BpmTrigerFlowRepository bpmTrigerFlowRepository;
	/**
	 * Domain bean used for the writes, saveCascade and deleteByIdsCascade, so saves and deletes
	 * follow its cascading variants rather than the repository.
	 */
	@Resource
	@Lazy
	private BpmTrigerFlow bpmTrigerFlow;
	/**
	 * Resolves a process definition from its defId; only destRead uses it.
	 */
	@Resource
	@Lazy
	private IBpmDefineReader reader;
	/**
	 * Maps a defKey to its BpmDefinePo; destRead and dataRead treat an empty result as a deleted
	 * definition and skip the rest of their lookup.
	 */
	@Resource
	@Lazy
	private BpmDefineRepository bpmDefineRepository;
	@Autowired
	@Lazy
	private IBoDefService boDefService;

    /**
     * query
     * 【触发新流程】列表(分页条件查询)数据
     * 
     * @param request 传入json格式字符串
     * @return API返回接口定义类
     */
    @ApiOperation(value = "【触发新流程】列表", notes = "【触发新流程】列表(分页条件查询)数据")
    public APIResult<APIPageList<BpmTrigerFlowPo>> query(@ApiParam(name ="request", value = "传入请求json字符串", required = true) @RequestBody(required = true) APIRequest request){
		APIResult<APIPageList<BpmTrigerFlowPo>> result = new APIResult<APIPageList<BpmTrigerFlowPo>>();
		try {
			// The inherited getQueryFilter builds the filter from the JSON request, and
			// getAPIPageList wraps the returned list for the response.
			QueryFilter queryFilter = getQueryFilter(request);
			List<BpmTrigerFlowPo> bpmTrigerFlowList = this.bpmTrigerFlowRepository.query(queryFilter);
			APIPageList<BpmTrigerFlowPo> apiPageList = getAPIPageList(bpmTrigerFlowList);
			result.setData(apiPageList);
		} catch (Exception e) {
			// Exceptions are not rethrown; the caller always gets the result object, with the
			// error state set here and the data left unset.
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}
	
    /**
    * 明细查询
    * @param id 查询id
    */
	@ApiOperation(value = "【触发新流程】明细页面", notes = "根据id查询对象信息")
	public APIResult<BpmTrigerFlowPo> get(@ApiParam(name="id", value="查询id", required=true) @RequestParam(name="id", required=true)String id) {
		APIResult<BpmTrigerFlowPo> result = new APIResult<BpmTrigerFlowPo>();
		try {
			// An unknown id is not treated as an error here; whatever loadCascade returns, null
			// included, is set as the data.
			BpmTrigerFlowPo bpmTrigerFlow  = bpmTrigerFlowRepository.loadCascade(id);
			result.setData(bpmTrigerFlow);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
    	}
		return result;
	}
	
	/**
	 * save
     * @param bpmTrigerFlowPo 保存的数据
	 */
	@Signature
	@ApiOperation(value = "保存信息", notes = "保存【触发新流程】信息", extensions = {
    	@Extension(properties = {
    		@ExtensionProperty(name = "submitCtrl", value = "Y")
	    	})
		})
	public APIResult<Void> save(@ApiParam(name="bpmTrigerFlowPo", value="保存的数据", required=true)@RequestBody(required=true)BpmTrigerFlowPo bpmTrigerFlowPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The success message is only set if the cascading save returns without throwing.
			bpmTrigerFlow.saveCascade(bpmTrigerFlowPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTrigerFlowProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}
	
	/**
	 * remove
     * @param ids 删除的id值
	 */
	@Signature
	@ApiOperation(value = "批量删除", notes = "批量删除【触发新流程】记录", extensions = {
    	@Extension(properties = {
    		@ExtensionProperty(name = "submitCtrl", value = "Y")
	    	})
		})
	public APIResult<Void> remove(@ApiParam(name="id", value="删除id", required=true)@RequestParam(name="id", required=true)String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// All ids go to the domain bean in one call; if it throws, the success message below
			// is skipped and the error state is set instead.
			this.bpmTrigerFlow.deleteByIdsCascade(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTrigerFlowProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "读取源数据属性", notes = "读取源数据属性")
	public APIResult<Map<String, Object>> srcRead(@ApiParam(name = "boCode", value = "业务对象编码", required = true) @RequestParam(name = "boCode", required = true) String boCode,
			@ApiParam(name = "boVersion", value = "业务对象版本", required = true) @RequestParam(name = "boVersion", required = true) Integer boVersion) {
		APIResult<Map<String, Object>> result = new APIResult<>();
		String msg = "";
		List<BoAttributePo> attrs = null;
		try {
			// A blank code or version 0 is rejected before any remote call: msg becomes the
			// error.bo text and attrs stays null. Example: boCode "order" with boVersion 0 gives
			// data {attrs: "[]"} plus that message.
			if (StringUtil.isBlank(boCode) || boVersion == 0) {
				msg = I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTrigerFlowProvider.error.bo");
			} else {
				attrs = getBoAttrs(boCode, boVersion);
				// getBoAttrs returns null both when the business object is missing and when it has
				// no attributes, so both cases get the bo.data message.
				if (BeanUtils.isEmpty(attrs)) {
					msg = I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTrigerFlowProvider.bo.data");
				}
			}
			// attrs is sent as a JSON string, not as a nested list, so clients must parse the
			// value of "attrs" themselves.
			String rs = BeanUtils.isEmpty(attrs) ? "[]" : JacksonUtil.toJsonString(attrs);
			Map<String, Object> srcReadMap = Maps.newHashMap();
			srcReadMap.put("attrs", rs);
			// msg is set even on success, keeping its initial value when no check failed.
			result.setMessage(msg);
			result.setData(srcReadMap);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "读取目标数据属性", notes = "读取目标数据属性")
	public APIResult<Map<String, Object>> destRead(@ApiParam(name = "defKey", value = "defKey", required = true) @RequestParam(name = "defKey", required = true) String defKey) {
		APIResult<Map<String, Object>> result = new APIResult<>();
		String msg = "";
		List<BoAttributePo> attrs = null;
		try {
			// The process is looked up by key first because the reader needs the defId of that
			// definition.
			BpmDefinePo bpmDefinePo =  this.bpmDefineRepository.getByDefKey(defKey);
			if (BeanUtils.isEmpty(bpmDefinePo)) {
				msg = I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTrigerFlowProvider.bo.deleted");
			}else {
				IBpmProcDefine<IBpmProcExtendDefine> bpmProcDefine = this.reader.getBpmProcDefine(bpmDefinePo.getDefId());
				// The cast requires the extend definition to be a BpmProcExtendDefine; any other
				// implementation raises a ClassCastException, which the catch block turns into an
				// error result.
				BpmProcExtendDefine bpmProcExt = (BpmProcExtendDefine)bpmProcDefine.getBpmProcExtendDefine();
				ProcBoDefine boDefine = bpmProcExt.getBoDefine();
				// A process without a bound business object gets the same error.bo message as a
				// bad srcRead request, and an empty "attrs".
				if (BeanUtils.isEmpty(boDefine)) {
					msg = I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTrigerFlowProvider.error.bo");
				}else {
					// The business-object key and version stored on the process become the code
					// and version for the attribute lookup.
					attrs = getBoAttrs(boDefine.getKey(), boDefine.getVersion());
					if (BeanUtils.isEmpty(attrs)) {
						msg = I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTrigerFlowProvider.bo.data");
					}
				}
			}
			String rs = BeanUtils.isEmpty(attrs) ? "[]" : JacksonUtil.toJsonString(attrs);
			Map<String, Object> destReadMap = Maps.newHashMap();
			destReadMap.put("attrs", rs);
			result.setData(destReadMap);
			result.setMessage(msg);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}
	
	/**
	 * Fetches the business object by code and version and returns its attribute list, or null when
	 * the object or its list is empty.
	 */
	private List<BoAttributePo> getBoAttrs(String boCode, Integer version) {
		BoDefPo boPo = null;
		
		APIResult<BoDefPo> boResult = this.boDefService.getByCodeVersion(boCode, version);
		// Only a successful remote result is read; a failed one becomes a NotRequiredI18nException
		// carrying the remote state and cause, which the calling endpoint's catch block reports.
		if (boResult.isSuccess()) {
			boPo = boResult.getData();
			if (BeanUtils.isEmpty(boPo) || BeanUtils.isEmpty(boPo.getAttrList())) {
				return null;
			}
			return boPo.getAttrList();
		}else {
			throw	new NotRequiredI18nException(boResult.getState(), boResult.getCause());
		}
	}
	
	@ApiOperation(value = "读取已配置数据属性", notes = "读取已配置数据属性")
	public APIResult<Map<String, Object>> dataRead(@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId,
			@ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId, 
			@ApiParam(name = "defKey", value = "defKey", required = true) @RequestParam(name = "defKey", required = true) String defKey) {
		APIResult<Map<String, Object>> result = new APIResult<>();
		String msg = "";
		List<BpmTrigerParamPo> attrs = null;
		try {
			// Only the existence of a definition for defKey is checked here; its defId is not
			// compared with the defId parameter, which goes straight to the trigger lookup.
			BpmDefinePo bpmDefinePo =  this.bpmDefineRepository.getByDefKey(defKey);
			if (BeanUtils.isEmpty(bpmDefinePo)) {
				msg = I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTrigerFlowProvider.trigger.deleted");
			}else {
				// The trigger configuration is matched on all three of defId, nodeId and defKey; a
				// missing record and a record without parameters both produce the trigger.data
				// message.
				BpmTrigerFlowPo po = this.bpmTrigerFlowRepository.getByDefIdNodeIdKey(defId, nodeId, defKey);
				if (BeanUtils.isEmpty(po) || BeanUtils.isEmpty(po.getBpmTrigerParamPoList())) {
					msg = I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTrigerFlowProvider.trigger.data");
				} else {
					attrs = po.getBpmTrigerParamPoList();
				}
			}
			// Uses the same serialization as srcRead and destRead, so all three lookups return one
			// shape: a map whose "attrs" value is a JSON array string.
			String rs = BeanUtils.isEmpty(attrs) ? "[]" : JacksonUtil.toJsonString(attrs);
			Map<String, Object> destReadMap = Maps.newHashMap();
			destReadMap.put("attrs", rs);
			result.setData(destReadMap);
			result.setMessage(msg);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

}
