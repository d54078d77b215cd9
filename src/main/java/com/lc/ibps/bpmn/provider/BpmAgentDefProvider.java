/*
 * Exposes agent definitions through the service API as a paged query, a lookup by id, a save and a
 * batch delete. Queries and single reads use the repository directly, while save and delete go
 * through the domain object. Each method returns its own APIResult. On success it carries the data
 * or a localized message, and on any exception it carries the BPMN error code, text and the
 * exception instead of propagating it.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.bpmn.api.IBpmAgentDefMgrService;
import com.lc.ibps.bpmn.api.IBpmAgentDefService;
import com.lc.ibps.bpmn.domain.BpmAgentDef;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.repository.BpmAgentDefRepository;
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
 * 描述：流程代理定义 接口控制器
 * </pre>
 *
 */
@Api(tags = "流程代理定义", value = "流程代理定义控制类")
@Service
public class BpmAgentDefProvider extends GenericProvider implements IBpmAgentDefService, IBpmAgentDefMgrService {
    /**
     * Lazily injected proxy; the repository bean is looked up only when a read first uses it.
     */
    @Resource
	@Lazy
	private BpmAgentDefRepository bpmAgentDefRepository;
    /**
     * Domain object used for save and delete, also resolved lazily.
     */
    @Resource
	@Lazy
    private BpmAgentDef bpmAgentDef;

	@ApiOperation(value = "流程代理定义列表", notes = "流程代理定义列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmAgentDefPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmAgentDefPo>> result = new APIResult<APIPageList<BpmAgentDefPo>>();
		try {
			// The request body is turned into a filter by the base class; filtering, sorting and
			// paging all follow from that filter and are not adjusted here.
			QueryFilter queryFilter = getQueryFilter(request);

			List<BpmAgentDefPo> bpmAgentDefList = bpmAgentDefRepository.query(queryFilter);
			APIPageList<BpmAgentDefPo> apiPageList = this.getAPIPageList(bpmAgentDefList);
			result.setData(apiPageList);

		} catch (Exception e) {
			// Errors from filter building or the query both land here and leave the page data
			// unset.
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据id获取对象信息", notes = "根据id获取对象信息")
	@Override
	public APIResult<BpmAgentDefPo> get(@ApiParam(name = "id", value = "查询id", required = true)@RequestParam(name = "id", required = true) String id) {
		APIResult<BpmAgentDefPo> result = new APIResult<BpmAgentDefPo>();
		try {
    		// The id is required by Spring, but a missing record is not treated as an error; the
    		// result may simply carry null data.
    		BpmAgentDefPo bpmAgentDef = bpmAgentDefRepository.get(id);
			result.setData(bpmAgentDef);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存信息", notes = "保存【流程代理定义】信息", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmAgentDefPo", value = "流程代理定义对象", required = true)@RequestBody(required =true) BpmAgentDefPo bpmAgentDefPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
    		// The localized message is set only once the domain save has returned without
    		// throwing.
    		bpmAgentDef.save(bpmAgentDefPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmAgentDefProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "批量删除", notes = "批量删除【流程代理定义】记录", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "查询id数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
    		bpmAgentDef.deleteByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmAgentDefProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

}
