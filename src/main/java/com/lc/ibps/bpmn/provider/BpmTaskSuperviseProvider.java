/*
 * Serves task supervision settings over the provider API. Paged listing and lookup by id read
 * through the repository, while saving and deleting go through the BpmTaskSupervise domain object.
 * Every endpoint catches any exception and reports it in the returned APIResult under the
 * ERROR_BPMN_TASK code instead of throwing, and the write endpoints set a localized success
 * message on the result.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.bpmn.api.IBpmTaskSuperviseService;
import com.lc.ibps.bpmn.domain.BpmTaskSupervise;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSupervisePo;
import com.lc.ibps.bpmn.repository.BpmTaskSuperviseRepository;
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

@Api(tags = "任务督办设置管理", value = "任务督办设置数据")
@Service
public class BpmTaskSuperviseProvider extends GenericProvider implements IBpmTaskSuperviseService {

	/**
	 * Read side of the provider, used by query and get.
	 */
	@Resource
	@Lazy
	private BpmTaskSuperviseRepository bpmTaskSuperviseRepository;

	/**
	 * Write side of the provider; save and deleteByIds are delegated to this domain object.
	 */
	@Resource
	@Lazy
	private BpmTaskSupervise bpmTaskSupervise;

	/**
	 * 分页条件查询列表
	 * 
	 * @param request
	 * @return
	 */
	@ApiOperation(value = "任务督办设置列表(分页条件查询)数据", notes = "任务督办设置列表(分页条件查询)数据")
	public APIResult<APIPageList<BpmTaskSupervisePo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskSupervisePo>> result = new APIResult<>();
		try {
			// The API request is converted into a QueryFilter, and the returned rows are wrapped
			// by getAPIPageList into the page structure the caller receives.
			QueryFilter queryFilter = getQueryFilter(request);
            List<BpmTaskSupervisePo> data = bpmTaskSuperviseRepository.query(queryFilter);
            APIPageList<BpmTaskSupervisePo> apiPageData = getAPIPageList(data);
			result.setData(apiPageData);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(),
					StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据id查询任务督办设置", notes = "根据id查询任务督办设置")
	public APIResult<BpmTaskSupervisePo> get(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmTaskSupervisePo> result = new APIResult<>();
		try {
			// The entity is returned without further checks; only an exception from the repository
			// turns the result into an error.
			BpmTaskSupervisePo bpmTaskSupervisePo = bpmTaskSuperviseRepository.get(id);
			result.setData(bpmTaskSupervisePo);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(),
					StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存", notes = "保存任务督办设置信息", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	public APIResult<Void> save(
			@ApiParam(name = "bpmTaskSupervisePo", value = "任务督办设置对象", required = true) @RequestBody(required = true) BpmTaskSupervisePo bpmTaskSupervisePo) {
		APIResult<Void> result = new APIResult<>();
		try {
			// The debug check avoids building the entity's string form when debug logging is off.
			if (logger.isDebugEnabled()) {
				logger.debug(" com.lc.ibps.supervise.provider.BpmTaskSuperviseProvider.save()--->bpmTaskSupervisePo: {}", bpmTaskSupervisePo.toString());
			}
			// Whether this inserts or updates is decided by the domain object; the provider only
			// wraps the outcome and sets the message.
			bpmTaskSupervise.save(bpmTaskSupervisePo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskSuperviseProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(),
					StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除任务督办设置", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	public APIResult<Void> remove(
			@ApiParam(name = "ids", value = "任务督办设置ID数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<>();
		try {
			// All ids go in a single call; if it throws, the success message is never set and
			// ERROR_BPMN_TASK is recorded instead.
			bpmTaskSupervise.deleteByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskSuperviseProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(),
					StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

}
