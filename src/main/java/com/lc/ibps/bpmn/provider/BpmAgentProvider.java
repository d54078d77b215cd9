/*
 * Serves process agents through the service API with per-user visibility. A caller who is not a
 * super user sees, in both the list and the single lookup, only agents whose delegator is that
 * caller. Both reads switch the repository into its for-update mode around the query and switch it
 * back in a finally block, then pass the records to BpmAgentBuilder before returning them. Save
 * and delete are cascaded through the domain object. A separate call toggles an agent between
 * enabled and disabled and picks its message from the requested state. Every method turns
 * exceptions into a BPMN error result.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmAgentMgrService;
import com.lc.ibps.bpmn.api.IBpmAgentService;
import com.lc.ibps.bpmn.builder.BpmAgentBuilder;
import com.lc.ibps.bpmn.domain.BpmAgent;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentRepository;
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
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：流程代理 接口控制器
 * </pre>
 *
 */
@Api(tags = "流程代理", value = "流程代理控制类")
@Service
public class BpmAgentProvider extends GenericProvider implements IBpmAgentService, IBpmAgentMgrService {
    /**
     * Lazily resolved repository used by both reads, including the for-update toggling.
     */
    @Resource
	@Lazy
	private BpmAgentRepository bpmAgentRepository;
    /**
     * Lazily resolved domain object used for the cascaded writes and the enable switch.
     */
    @Resource
	@Lazy
    private BpmAgent bpmAgent;

	@ApiOperation(value = "【流程代理】列表", notes = "【流程代理】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmAgentPo>> query(@ApiParam(name="request", value="传入查询请求json字符串", required = true) @RequestBody(required =true) APIRequest request)  {
		APIResult<APIPageList<BpmAgentPo>> result = new APIResult<APIPageList<BpmAgentPo>>();
		try {

			QueryFilter queryFilter = this.getQueryFilter(request);

			// For example, if user u2 is not a super user, the filter gains DELEGATOR_ID_ EQUAL u2
			// alongside whatever the request asked for; super users get the request's filter
			// unchanged.
			if (!ContextUtil.isSuper()) {
			    // 加入当前用户过滤
			    queryFilter.addFilterWithRealValue("DELEGATOR_ID_", ContextUtil.getCurrentUserId(), ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
			}

			// 更新屏蔽
			List<BpmAgentPo> bpmAgentList;
			// The mode is set right before the query, and the finally guarantees removeForUpdate
			// runs even when the query throws, so the repository is not left in that mode for
			// later calls.
			bpmAgentRepository.setForUpdate();
			try {
				bpmAgentList = bpmAgentRepository.query(queryFilter);
			} finally {
				bpmAgentRepository.removeForUpdate();
			}
			// 组织代理人、代理人信息
			BpmAgentBuilder.build(bpmAgentList);
			// The list is wrapped into the page structure only after the builder has run on it.
			APIPageList<BpmAgentPo> apiPageList = this.getAPIPageList(bpmAgentList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据id查询【流程代理】信息", notes = "根据id查询【流程代理】信息,id可为空")
	@Override
	public APIResult<BpmAgentPo> get(@ApiParam(name="id", value="查询id" , required = false)@RequestParam(name="id", required =false)  String id)  {
		APIResult<BpmAgentPo> result = new APIResult<BpmAgentPo>();
		try {
			// id is optional here and is passed to loadCascade as is, even when null.
			BpmAgentPo bpmAgent = null;
			bpmAgentRepository.setForUpdate();
			try {
				bpmAgent = bpmAgentRepository.loadCascade(id);
			} finally {
				bpmAgentRepository.removeForUpdate();
			}
			// 非超级管理员只能查看自己的代理，同列表
			if (bpmAgent != null && !ContextUtil.isSuper() && !Objects.equals(bpmAgent.getDelegatorId(), ContextUtil.getCurrentUserId())) {
				bpmAgent = null;
			}
			// The builder runs on whatever is left, which may be null after the visibility check.
			BpmAgentBuilder.build(bpmAgent);
			result.setData(bpmAgent);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "保存【流程代理】信息", notes = "保存【流程代理】信息", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmAgentPo", value = "流程代理对象", required = true)@RequestBody(required =true) BpmAgentPo bpmAgentPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
    		// A cascaded save, so related records go through the domain object together with the
    		// agent; the message follows only if it succeeds.
    		bpmAgent.saveCascade(bpmAgentPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmAgentProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "批量删除", notes = "批量删除【流程代理】记录", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "查询id数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
    		// A cascaded delete of the given ids; ids is required, so Spring rejects a request
    		// without it.
    		bpmAgent.deleteByIdsCascade(ids);
			result.setMessage( I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmAgentProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "设置流程代理", notes = "设置 流程代理 启用/禁用", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	@Override
	public APIResult<Void> setEnable(@ApiParam(name = "id", value = "id", required = true) @RequestParam(name = "id", required = true) String id, @ApiParam(name = "isEnabled", value = "isEnabled", required = true) @RequestParam(name = "isEnabled", required = true) String isEnabled) {
		APIResult<Void> result = new APIResult<Void>();
		try {
    		// The state change happens first; the message below is chosen only if it did not
    		// throw.
    		bpmAgent.setEnable(id, isEnabled);
    		// Only a value equal to BpmAgentPo.DISABLED gets the disabled message; any other
    		// value, including an unexpected one, gets the enabled message.
    		if(BpmAgentPo.DISABLED.equals(isEnabled)){
    			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmAgentProvider.setEnable.disabled"));
    		}else{
    			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmAgentProvider.setEnable.enabled"));
    		}
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
}
