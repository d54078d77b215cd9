/*
 * Offers paged query, lookup by id, save and delete for task supervision users, following the same
 * pattern as the record provider. The repository serves the two reads and the domain object
 * performs the two writes. Every endpoint creates its own APIResult and fills it with data or a
 * localized message on success. Its catch block records the ERROR_BPMN_TASK code and text together
 * with the caught exception.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.bpmn.api.IBpmTaskSuperviseUserService;
import com.lc.ibps.bpmn.domain.BpmTaskSuperviseUser;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSuperviseUserPo;
import com.lc.ibps.bpmn.repository.BpmTaskSuperviseUserRepository;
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
 * 描述：任务督办人员管理对外接口实现
 * </pre> 
 */
@Api(tags = "任务督办人员管理", value = "任务督办人员数据")
@Service
public class BpmTaskSuperviseUserProvider extends  GenericProvider implements IBpmTaskSuperviseUserService {
	
	@Resource
	@Lazy
	private BpmTaskSuperviseUserRepository bpmTaskSuperviseUserRepository;
	
	/**
	 * Lazily injected domain object used for writes. As a Spring lazy proxy it resolves the actual
	 * bean on first use by save or remove.
	 */
	@Resource
	@Lazy
	private BpmTaskSuperviseUser bpmTaskSuperviseUser;

	@ApiOperation(value = "任务督办人员列表(分页条件查询)数据", notes = "任务督办人员列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmTaskSuperviseUserPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskSuperviseUserPo>> result = new APIResult<APIPageList<BpmTaskSuperviseUserPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			List<BpmTaskSuperviseUserPo> data=bpmTaskSuperviseUserRepository.query(queryFilter);
			// The inherited helper wraps the repository rows into the paged response form, so the
			// filter built from the request decides which rows appear.
			APIPageList<BpmTaskSuperviseUserPo> apiPageData = getAPIPageList(data);
			result.setData(apiPageData);
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_BPMN_TASK.getCode(),StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据id查询任务督办人员", notes = "根据id查询任务督办人员")
	@Override
	public APIResult<BpmTaskSuperviseUserPo> get(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required =  true)  String id) {
		APIResult<BpmTaskSuperviseUserPo> result = new APIResult<BpmTaskSuperviseUserPo>();
		try {
			// The repository result for the id is set as data unchanged. This method adds no
			// not-found check, so an unknown id does not by itself produce an error result.
			BpmTaskSuperviseUserPo bpmTaskSuperviseUserPo=bpmTaskSuperviseUserRepository.get(id);
			result.setData(bpmTaskSuperviseUserPo);
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_BPMN_TASK.getCode(),StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存", notes = "保存任务督办人员信息",extensions =@Extension(properties={@ExtensionProperty(name = "submitCtrl", value = "Y")}))
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "bpmTaskSuperviseUserPo", value = "任务督办人员对象", required = true) @RequestBody(required = true) BpmTaskSuperviseUserPo bpmTaskSuperviseUserPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug(" com.lc.ibps.supervise.provider.BpmTaskSuperviseUserProvider.save()--->bpmTaskSuperviseUserPo: {}", bpmTaskSuperviseUserPo.toString());
			}
			// Saving is delegated entirely to the domain object, and the success message is set
			// only after it returns.
			bpmTaskSuperviseUser.save(bpmTaskSuperviseUserPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskSuperviseUserProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result,StateEnum.ERROR_BPMN_TASK.getCode(),StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除任务督办人员", extensions=@Extension(properties={@ExtensionProperty(name = "submitCtrl", value = "Y")}))
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "ids", value = "任务督办人员ID数组", required = true) @RequestParam(name= "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// All ids are passed in one deleteByIds call, so ids ["u1","u2"] go through together.
			// If the call throws, no success message is set.
			bpmTaskSuperviseUser.deleteByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskSuperviseUserProvider.remove"));
		} catch (Exception e) {
			// Any exception, whether from the delete or from the message lookup, ends here and is
			// reported with the shared ERROR_BPMN_TASK code.
			setExceptionResult(result,StateEnum.ERROR_BPMN_TASK.getCode(),StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}	
}
