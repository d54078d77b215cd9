/*
 * Exposes agent conditions through the service API as a paged query, a lookup by id, a save and a
 * batch delete. Reads go straight to the repository. Writes go through the injected domain object,
 * so the saving and deleting rules live there and not in this class. Each method builds its own
 * APIResult and fills it with data or a localized success message. Any exception becomes a BPMN
 * error result, so callers get a result object rather than a thrown exception.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.bpmn.api.IBpmAgentConditionMgrService;
import com.lc.ibps.bpmn.api.IBpmAgentConditionService;
import com.lc.ibps.bpmn.domain.BpmAgentCondition;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.repository.BpmAgentConditionRepository;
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
 * <pre>
 * 描述：流程代理条件 接口控制器
 * </pre>
 *
 */
@Api(tags = "流程代理条件", value = "流程代理条件")
@Service
public class BpmAgentConditionProvider extends GenericProvider implements IBpmAgentConditionService, IBpmAgentConditionMgrService {
    @Resource
	@Lazy
	private BpmAgentConditionRepository bpmAgentConditionRepository;
    /**
     * Domain object that carries out the writes; it is resolved lazily in the same way.
     */
    @Resource
	@Lazy
    private BpmAgentCondition bpmAgentCondition;

	@ApiOperation(value = "流程代理条件列表", notes = "流程代理条件列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmAgentConditionPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmAgentConditionPo>> result = new APIResult<APIPageList<BpmAgentConditionPo>>();
		try {
			// The base class builds the filter from the request body, and the repository's list is
			// then wrapped into the page structure the API returns.
			QueryFilter queryFilter = getQueryFilter(request);

			List<BpmAgentConditionPo> bpmAgentConditionList = bpmAgentConditionRepository.query(queryFilter);
			APIPageList<BpmAgentConditionPo> apiPageList = this.getAPIPageList(bpmAgentConditionList);
			result.setData(apiPageList);

		} catch (Exception e) {
			// Any failure, including one while building the filter, ends here: the result gets the
			// BPMN error code and text plus the exception, and its data stays unset.
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据id获取对象信息", notes = "根据id获取对象信息")
	@Override
	public APIResult<BpmAgentConditionPo> get(@ApiParam(name = "id", value = "查询id", required = true)@RequestParam(name = "id", required = true) String id) {
		APIResult<BpmAgentConditionPo> result = new APIResult<BpmAgentConditionPo>();
		try {
    		// No existence check is made here, so an unknown id yields whatever the repository
    		// returns, possibly null data with no error.
    		BpmAgentConditionPo bpmAgentCondition = bpmAgentConditionRepository.get(id);
			result.setData(bpmAgentCondition);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存信息", notes = "保存【流程代理条件】信息", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmAgentConditionPo", value = "流程代理条件对象", required = true)@RequestBody(required =true) BpmAgentConditionPo bpmAgentConditionPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
    		// The success message is set only after save returns, so a failed save never reports
    		// success.
    		bpmAgentCondition.save(bpmAgentConditionPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmAgentConditionProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "批量删除", notes = "批量删除【流程代理条件】记录", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "删除id数组", required = true) @RequestParam(name = "ids", required = false) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
    		// Spring treats ids as optional here, so a request without it arrives as null and is
    		// passed on to the domain call unchanged.
    		bpmAgentCondition.deleteByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmAgentConditionProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

}
