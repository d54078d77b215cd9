/*
 * Exposes list, detail, save and batch-delete endpoints for task candidate-change records. Reads
 * go straight to BpmTaskChangeAssignRepository, while writes go through the BpmTaskChangeAssign
 * domain bean, so the two paths use different components. Each method returns an APIResult, and
 * exceptions are caught and reported with the ERROR_BPMN code rather than thrown. Successful
 * writes carry a localized message looked up by a key built from the class and method name.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.bpmn.api.IBpmTaskChangeAssignMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskChangeAssignService;
import com.lc.ibps.bpmn.domain.BpmTaskChangeAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeAssignRepository;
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
 *
 * <pre>
 * 描述：任务变更候选人 处理实现类
 * </pre>
 */
@Api(tags = { "任务变更候选人" }, value = "任务变更候选人控制类")
@Service
public class BpmTaskChangeAssignProvider extends GenericProvider implements IBpmTaskChangeAssignService, IBpmTaskChangeAssignMgrService{
	
	// Read side, used for the paged query and for lookup by id.
	@Resource
	@Lazy
	private BpmTaskChangeAssignRepository bpmTaskChangeAssignRepository;
	// Write side: save and delete go through this domain object rather than through the
	// repository.
	@Resource
	@Lazy
	private BpmTaskChangeAssign bpmTaskChangeAssign;
	
	/**
	 * 
	 * <pre>(分页条件查询)数据列表 
	 * 参数:
	 * 	@param request 查询请求json字符串
	 * 	@return
	 * </pre>
	 */
	@ApiOperation(value = "【任务变更候选人】列表", notes = "【任务变更候选人】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmTaskChangeAssignPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskChangeAssignPo>> result = new APIResult<APIPageList<BpmTaskChangeAssignPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// The filter is built from the request and passed whole to the repository, and
			// getAPIPageList then wraps the returned rows into the page shape the API returns.
			List<BpmTaskChangeAssignPo> bpmTaskChangeAssignList = bpmTaskChangeAssignRepository.query(queryFilter);
			APIPageList<BpmTaskChangeAssignPo> apiPageList = getAPIPageList(bpmTaskChangeAssignList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	/**
	 *
	 * <pre>
	 * 描述：明细:【任务变更候选人】明细页面
	 * 参数
	 * @param id
	 * @return
	 * </pre>
	 */
	@ApiOperation(value = "【任务变更候选人】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmTaskChangeAssignPo> get(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmTaskChangeAssignPo> result = new APIResult<BpmTaskChangeAssignPo>();
		try {
			// No existence check is made here, so the result is successful with whatever the
			// repository returns for the id.
			BpmTaskChangeAssignPo bpmTaskChangeAssign = bpmTaskChangeAssignRepository.get(id);
			result.setData(bpmTaskChangeAssign);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	/**
	 * 
	 * <pre>
	 * 描述：保存信息
	 * 参数
	 * @param bpmTaskChangeAssignPo
	 * @return
	 * </pre>
	 */
	@SuppressWarnings("unused")
    @ApiOperation(value = "保存信息", notes = "保存【任务变更候选人】信息", extensions = {@Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")})})
	@Override
	@Signature
	public APIResult<Void> save(@ApiParam(name = "bpmTaskChangeAssignPo", value = "保存的数据", required = true) @RequestBody(required = true) BpmTaskChangeAssignPo bpmTaskChangeAssignPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The request body is handed to the domain save unchanged. The success message below
			// is set only if the save returns without throwing.
			bpmTaskChangeAssign.save(bpmTaskChangeAssignPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskChangeAssignProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	/**
	 * 
	 * <pre>
	 * 描述：批量删除【任务变更候选人】记录
	 * 参数
	 * @param ids
	 * @return
	 * </pre>
	 */
	@SuppressWarnings("unused")
	@ApiOperation(value = "批量删除", notes = "批量删除【任务变更候选人】记录", extensions = {@Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")})})
	@Override
	@Signature
	public APIResult<Void> remove(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// All ids go to a single deleteByIds call. If it throws, the message line is skipped
			// and the result carries the ERROR_BPMN state instead.
			bpmTaskChangeAssign.deleteByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskChangeAssignProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

}
