/*
 * Serves the trigger-parameter API: paged list, detail by id, save and batch delete of
 * BpmTrigerParamPo records. Reads use BpmTrigerParamRepository and writes use the BpmTrigerParam
 * domain bean, both injected lazily. Each method returns an APIResult and reports any exception
 * through setExceptionResult with the ERROR_BPMN_TASK code and text, so callers check the result
 * state rather than catching anything.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.bpmn.api.IBpmTrigerParamMgrService;
import com.lc.ibps.bpmn.api.IBpmTrigerParamService;
import com.lc.ibps.bpmn.domain.BpmTrigerParam;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmTrigerParamRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 触发参数 provider类
 */
@Api(tags="触发参数",value="触发参数控制类")
@Service
public class BpmTrigerParamProvider extends GenericProvider implements IBpmTrigerParamService, IBpmTrigerParamMgrService {
	/**
	 * Read side: filtered queries and single loads by id.
	 */
	@Resource
	@Lazy
	private BpmTrigerParamRepository bpmTrigerParamRepository;
	/**
	 * Write side: save and deleteByIds go through this domain bean rather than the repository.
	 */
	@Resource
	@Lazy
	private BpmTrigerParam bpmTrigerParam;

    /**
     * query
     * 【触发参数】列表(分页条件查询)数据
     * 
     * @param request 传入json格式字符串
     * @return API返回接口定义类
     */
    @ApiOperation(value = "【触发参数】列表", notes = "【触发参数】列表(分页条件查询)数据")
    public APIResult<APIPageList<BpmTrigerParamPo>> query(@ApiParam(name ="request", value = "传入请求json字符串", required = true) @RequestBody(required = true) APIRequest request){
		APIResult<APIPageList<BpmTrigerParamPo>> result = new APIResult<APIPageList<BpmTrigerParamPo>>();
		try {
			// The inherited getQueryFilter builds the filter from the JSON request, and
			// getAPIPageList wraps the list for the response.
			QueryFilter queryFilter = getQueryFilter(request);
			List<BpmTrigerParamPo> bpmTrigerParamList = this.bpmTrigerParamRepository.query(queryFilter);
			APIPageList<BpmTrigerParamPo> apiPageList = getAPIPageList(bpmTrigerParamList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}
	
    /**
    * 明细查询
    * @param id 查询id
    */
	@ApiOperation(value = "【触发参数】明细页面", notes = "根据id查询对象信息")
	public APIResult<BpmTrigerParamPo> get(@ApiParam(name="id", value="查询id", required=true) @RequestParam(name="id", required=true)String id) {
		APIResult<BpmTrigerParamPo> result = new APIResult<BpmTrigerParamPo>();
		try {
			// A plain get is used, unlike the cascading load in the trigger-flow detail; an
			// unknown id is not an error, and whatever get returns is set as the data.
			BpmTrigerParamPo bpmTrigerParam  = bpmTrigerParamRepository.get(id);
			result.setData(bpmTrigerParam);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
    	}
		return result;
	}
	
	/**
	 * save
     * @param bpmTrigerParamPo 操作的数据
	 */
	@Signature
	@ApiOperation(value = "保存信息", notes = "保存【触发参数】信息", extensions = {
    	@Extension(properties = {
    		@ExtensionProperty(name = "submitCtrl", value = "Y")
	    	})
		})
	public APIResult<Void> save(@ApiParam(name="bpmTrigerParamPo", value="操作的数据", required=true)@RequestBody(required=true)BpmTrigerParamPo bpmTrigerParamPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The success message is only set after save returns; on an exception the error state
			// is set instead.
			this.bpmTrigerParam.save(bpmTrigerParamPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTrigerParamProvider.save"));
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
	@ApiOperation(value = "批量删除", notes = "批量删除【触发参数】记录", extensions = {
    	@Extension(properties = {
    		@ExtensionProperty(name = "submitCtrl", value = "Y")
	    	})
		})
	public APIResult<Void> remove(@ApiParam(name="id", value="删除id", required=true)@RequestParam(name="id", required=true)String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// A non-cascading delete of all given ids in one call, unlike the trigger-flow remove,
			// which uses deleteByIdsCascade.
			this.bpmTrigerParam.deleteByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTrigerParamProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

}
