/*
 * Exposes task supervision records through paged query, lookup by id, save and delete by ids. The
 * repository serves the two reads, and the lazily injected domain object performs the two writes.
 * Each method builds its own APIResult and fills it with data or a localized message on success.
 * An exception raised inside the try is turned into an error result with the ERROR_BPMN_TASK code
 * and text, so it does not propagate.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.bpmn.api.IBpmTaskSuperviseRecService;
import com.lc.ibps.bpmn.domain.BpmTaskSuperviseRec;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSuperviseRecPo;
import com.lc.ibps.bpmn.repository.BpmTaskSuperviseRecRepository;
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
 * 描述：任务督办记录管理对外接口实现
 * </pre> 
 */
@Api(tags = "任务督办记录管理", value = "任务督办记录数据")
@Service
public class BpmTaskSuperviseRecProvider extends  GenericProvider implements IBpmTaskSuperviseRecService {
	
	@Resource
	@Lazy
	private BpmTaskSuperviseRecRepository bpmTaskSuperviseRecRepository;
	
	@Resource
	@Lazy
	private BpmTaskSuperviseRec bpmTaskSuperviseRec;

	@ApiOperation(value = "任务督办记录列表(分页条件查询)数据", notes = "任务督办记录列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmTaskSuperviseRecPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// The result is created before the try so that the catch block can still mark it as an
		// error, and the same object is returned on both paths.
		APIResult<APIPageList<BpmTaskSuperviseRecPo>> result = new APIResult<APIPageList<BpmTaskSuperviseRecPo>>();
		try {
			// The inherited helper turns the request into a QueryFilter, and the repository then
			// returns the matching rows as a plain list.
			QueryFilter queryFilter = getQueryFilter(request);
			List<BpmTaskSuperviseRecPo> data=bpmTaskSuperviseRecRepository.query(queryFilter);
			APIPageList<BpmTaskSuperviseRecPo> apiPageData = getAPIPageList(data);
			result.setData(apiPageData);
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_BPMN_TASK.getCode(),StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据id查询任务督办记录", notes = "根据id查询任务督办记录")
	@Override
	public APIResult<BpmTaskSuperviseRecPo> get(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required =  true)  String id) {
		APIResult<BpmTaskSuperviseRecPo> result = new APIResult<BpmTaskSuperviseRecPo>();
		try {
			BpmTaskSuperviseRecPo bpmTaskSuperviseRecPo=bpmTaskSuperviseRecRepository.get(id);
			result.setData(bpmTaskSuperviseRecPo);
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_BPMN_TASK.getCode(),StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存", notes = "保存任务督办记录信息",extensions =@Extension(properties={@ExtensionProperty(name = "submitCtrl", value = "Y")}))
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "bpmTaskSuperviseRecPo", value = "任务督办记录对象", required = true) @RequestBody(required = true) BpmTaskSuperviseRecPo bpmTaskSuperviseRecPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The guard avoids building the toString() text when debug logging is off.
			if (logger.isDebugEnabled()) {
				logger.debug(" com.lc.ibps.supervise.provider.BpmTaskSuperviseRecProvider.save()--->bpmTaskSuperviseRecPo: {}", bpmTaskSuperviseRecPo.toString());
			}
			bpmTaskSuperviseRec.save(bpmTaskSuperviseRecPo);
			// The success message is looked up by key through I18nUtil. It is set only when save
			// did not throw, because an exception jumps straight to the catch.
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskSuperviseRecProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_BPMN_TASK.getCode(),StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除任务督办记录", extensions=@Extension(properties={@ExtensionProperty(name = "submitCtrl", value = "Y")}))
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "ids", value = "任务督办记录ID数组", required = true) @RequestParam(name= "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The whole id array goes to the domain object in one call, so ids ["a","b"] are
			// handed over together rather than one per request.
			bpmTaskSuperviseRec.deleteByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskSuperviseRecProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_BPMN_TASK.getCode(),StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}	
}
