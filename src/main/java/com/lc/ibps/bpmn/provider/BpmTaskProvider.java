/*
 * Exposes three task endpoints built on the task action service, the task repository and the party
 * service. agreeBatch reads the logged-in user and copies the comma-separated task ids and the
 * opinion into an IbpsTaskFinishCmd with the agree action, then hands it to finishTasks.
 * agreeBatchAsync queues that same agreeBatch call on a named executor and answers at once.
 * queryByUserId collects a user's groups and pages the tasks that match the user or those groups.
 * In agreeBatch and queryByUserId, exceptions are caught and turned into the result's state
 * instead of propagating.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmTaskService;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.bpmn.vo.BpmActionAgreeBatchVo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.org.api.IPartyEntityService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * <pre>
 * 描述：流程任务 接口控制器
 * </pre>
 */
@Api(tags = "流程任务", value = "流程任务控制类")
@Service
public class BpmTaskProvider extends GenericProvider implements IBpmTaskService {
	@Resource
	@Lazy
	private BpmTaskActionService bpmTaskActionService;
	@Resource
	@Lazy
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	@Lazy
	private IPartyEntityService partyEntityService;
	/**
	 * Runs the agreeBatchAsync jobs and is looked up by bean name. Like the other collaborators it
	 * is injected lazily, so the bean is resolved only on first use.
	 */
	@Resource(name = "repeatBpmExecExecutor")
	@Lazy
	private Executor executor;

	@ApiOperation(value = "流程动作-批量同意", notes = "流程动作-批量同意")
	@Override
	public APIResult<Void> agreeBatch(@ApiParam(name = "agreeVo", value = "批量同意参数对象", required = true) @RequestBody(required = true) BpmActionAgreeBatchVo agreeVo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// A missing user becomes a login-lost BaseException, and the catch below turns it into
			// the result's state.
			User curUser = ContextUtil.getCurrentUser();
			if (curUser == null) {
				throw new BaseException(StateEnum.ILLEGAL_ACCOUNT_USER_LOGIN_INFORMATION_IS_LOST.getCode(), StateEnum.ILLEGAL_ACCOUNT_USER_LOGIN_INFORMATION_IS_LOST.getText());
			}
			// Blank or null ids skip the finish call entirely, but the success message is still
			// set, so an empty request reports success. The whole comma-separated string goes to
			// the command without being split.
			if (StringUtil.isNotBlank(agreeVo.getTaskIds())) {
				IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
				cmd.setTaskIds(agreeVo.getTaskIds());
				cmd.setCurUser(curUser.getUserId());
				cmd.setCurUserName(curUser.getFullname());
				cmd.setSuperUser(curUser.isSuper());
				cmd.setActionName(NodeStatus.AGREE.getKey());
				cmd.setApprovalOpinion(agreeVo.getOpinion());
				// One command covers every listed id. If finishTasks throws, control jumps to the
				// catch, so the success message below is never set.
				bpmTaskActionService.finishTasks(cmd);
			}
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskProvider.agreeBatch"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "流程动作-异步批量同意", notes = "流程动作-异步批量同意，以调用者的身份在后台执行")
	@Override
	public APIResult<Void> agreeBatchAsync(@ApiParam(name = "agreeVo", value = "批量同意参数对象", required = true) @RequestBody(required = true) BpmActionAgreeBatchVo agreeVo) {
		// The returned result only says the job was queued. Its state stays at the default success
		// even if the background run fails later.
		APIResult<Void> result = new APIResult<Void>();
		// 执行器沿用调用者的访问令牌
		executor.execute(() -> {
			// By the time this runs the response has already been sent, so the batch outcome can
			// be seen only through the cause written to this log line.
			APIResult<Void> agreeResult = agreeBatch(agreeVo);
			logger.info("agreeBatchAsync {}: {}", agreeVo.getTaskIds(), agreeResult.getCause());
		});
		result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskProvider.agreeBatchAsync"));
		return result;
	}

	@ApiOperation(value = "用户的待办任务", notes = "参数 userId 的用户（或其所在组）的任务，默认当前用户")
	@Override
	public APIResult<APIPageList<BpmTaskPo>> queryByUserId(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskPo>> result = new APIResult<APIPageList<BpmTaskPo>>();
		try {
			String userId = RequestUtil.getString(request, "userId", ContextUtil.getCurrentUserId());
			QueryFilter queryFilter = getQueryFilter(request);
			// The user's party entities are converted into a group map, so the repository can also
			// match tasks assigned to those groups and not only to the user.
			Map<String, String> groups = PartyUtil.convertGroupList(partyEntityService.findByUserId(userId).getData(), userId);
			List<BpmTaskPo> list = bpmTaskRepository.queryByUser(userId, groups, queryFilter);
			result.setData(getAPIPageList(list));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}
}
