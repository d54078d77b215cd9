/*
 * Moves a business record's open process instance forward to a chosen node by approving the
 * current user's pending tasks there. The synchronous and asynchronous endpoints share the same
 * steps. They validate the business key and target node, then lock-read the draft, running or
 * suspended instances for that key. For each instance whose current node leads directly to the
 * target, they gather the user's task ids and submit them as one batch approval. isBehand does the
 * direct-successor check, getBpmTaskIds finds the tasks through the instance and task services,
 * and doFlowAgree or doFlowAgreeAsync sends the batch; failures come back inside the APIResult
 * rather than as thrown exceptions.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.Assert;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.exception.PermissionException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmInstService;
import com.lc.ibps.bpmn.api.IBpmNodeDefService;
import com.lc.ibps.bpmn.api.IBpmTaskService;
import com.lc.ibps.bpmn.api.IBpmTaskServiceSpec;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.exception.HandlingTaskException;
import com.lc.ibps.bpmn.api.exception.LockedTaskException;
import com.lc.ibps.bpmn.api.exception.NoTaskException;
import com.lc.ibps.bpmn.api.exception.SuspendException;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.helper.BpmInstBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.vo.BpmActionAgreeBatchVo;
import com.lc.ibps.bpmn.vo.BpmAgreeToDestNodeVo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

@Api(tags = "流程任务", value = "流程任务控制类")
@Service
public class BpmTaskSpecProvider extends GenericProvider implements IBpmTaskServiceSpec {
	/**
	 * Used only by getBpmTaskIds to look up the unfinished instance for a business key; like the
	 * other lazily injected services here, it is resolved on first use rather than when this bean
	 * is created.
	 */
	@Resource
	@Lazy
	private IBpmInstService bpmInstService;
	/**
	 * Supplies the outgoing nodes of a definition node for the direct-successor check in isBehand.
	 */
	@Resource
	@Lazy
	private IBpmNodeDefService bpmNodeDefService;
	/**
	 * Lists a user's tasks within an instance and performs the batch approval, either
	 * synchronously or asynchronously.
	 */
	@Resource
	@Lazy
	private IBpmTaskService bpmTaskService;
	/**
	 * Queried directly, rather than through the instance service, so the instance read can be made
	 * under a row lock via setForUpdate.
	 */
	@Resource
	@Lazy
	private BpmInstRepository bpmInstRepository;

	@ApiOperation(value = "流程动作-同意至指定节点", notes = "流程动作-同意至指定节点", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	public APIResult<Void> agreeToDestNodeByData(@ApiParam(name = "agreeVo", value = "同意至指定节点动作参数对象", required = true) @RequestBody(required = true) BpmAgreeToDestNodeVo agreeVo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			String realDataId = agreeVo.getDataId();
			String nodeId = agreeVo.getNodeId();
			// Both keys are required; the BaseException thrown here is caught by the final catch
			// below, so the caller gets an ERROR_BPMN_TASK result with this exception attached
			// instead of an uncaught error.
			if (!StringUtil.isNotBlank(agreeVo.getDataId()) || !StringUtil.isNotBlank(agreeVo.getNodeId())) 
			{
				throw new BaseException(StateEnum.ERROR_DATA_INCOMPLETE.getCode(), StateEnum.ERROR_DATA_INCOMPLETE.getText());
			}
				
			// 根据业务主键data_id，只获取未结束的流程实例
			QueryFilter queryFilter = getQueryFilter();
			// Instances are matched by business key; the status filter is added only when the
			// filter does not already carry a status parameter under either spelling, so an
			// existing status condition wins over the default of draft, running and suspended.
			queryFilter.addFilterWithRealValue("Q^BIZ_KEY_^S", realDataId, realDataId, QueryOP.EQUAL);
			Map<String, Object> params = queryFilter.getParams();
			if (!params.containsKey("STATUS_") && !params.containsKey("status_")) {
				queryFilter.addFilterWithRealValue("STATUS_", 
						new String[]{ProcInstStatus.STATUS_DRAFT.getKey(),ProcInstStatus.STATUS_RUNNING.getKey(),ProcInstStatus.STATUS_SUSPEND.getKey()}, 
						new String[]{ProcInstStatus.STATUS_DRAFT.getKey(),ProcInstStatus.STATUS_RUNNING.getKey(),ProcInstStatus.STATUS_SUSPEND.getKey()}, QueryOP.IN);
			}
			User curUser=ContextUtil.getCurrentUser();

			//锁表
			List<BpmInstPo> bpmInstList;
			// The for-update flag is set just for this one query and cleared in finally, so the
			// lock mode cannot leak into later repository calls even when the query throws.
			bpmInstRepository.setForUpdate();
			try {
				bpmInstList =bpmInstRepository.query(queryFilter,curUser.getUserId(),curUser.isSuper());
			} finally {
				bpmInstRepository.removeForUpdate();
			}
			
			//扩展相关信息
			BpmInstBuilder.build(bpmInstList);

			// Only a direct successor of the instance's current node qualifies: with current node
			// A leading to B and C, a target of C triggers approval, while a target two steps
			// away, or the current node itself, leaves that instance untouched.
			if (BeanUtils.isNotEmpty(bpmInstList)) {
				for (BpmInstPo instance : bpmInstList) {
					//判断节点是否在流程的后面
					if (isBehand(instance, nodeId)) {
						// 判断是否为当前节点
						if (!instance.getCurNode().equals(nodeId)) {
							// Approval is keyed by the business key rather than by this loop's
							// instance, so getBpmTaskIds works on the first unfinished instance
							// returned for that key.
							doFlowAgree(realDataId);
						}
					}
				}
			}

			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskSpecProvider.agreeToDestNodeByData"));
		} catch (LockedTaskException e) {
			// Each known workflow exception maps to its own state code; anything else, including
			// the missing-data error above and failures raised by isBehand or doFlowAgree, falls
			// through to ERROR_BPMN_TASK.
			setExceptionResult(result, StateEnum.ERROR_BPMN_LOCKED_TASK.getCode(), StateEnum.ERROR_BPMN_LOCKED_TASK.getText(),e);
		} catch (SuspendException e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_SUSPEND_TASK.getCode(), StateEnum.ERROR_BPMN_SUSPEND_TASK.getText(),e);
		} catch (PermissionException e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_PERMISSION_TASK.getCode(), StateEnum.ERROR_BPMN_PERMISSION_TASK.getText(),e);
		} catch (NoTaskException e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_NO_TASK.getCode(), StateEnum.ERROR_BPMN_NO_TASK.getText(),e);
		} catch (HandlingTaskException e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_HANDLING_TASK.getCode(), StateEnum.ERROR_BPMN_HANDLING_TASK.getText(),e);
		}catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(),e);
		}
		return result;
	}


	@ApiOperation(value = "流程动作-异步同意至指定节点", notes = "流程动作-异步同意至指定节点", hidden=true, extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
	@Signature
	public APIResult<Void> agreeToDestNodeByDataAsync(@ApiParam(name="agreeVo",value="同意至指定节点动作参数对象",required=true)@RequestBody(required=true)BpmAgreeToDestNodeVo agreeVo) {
		// Follows the same steps as agreeToDestNodeByData, except the batch goes through
		// agreeBatchAsync and every exception, the workflow ones included, is reported under the
		// single ERROR_BPMN_TASK code.
		APIResult<Void> apiResult=new APIResult<Void>();
		try {
			String realDataId = agreeVo.getDataId();
			String nodeId =agreeVo.getNodeId();
			if (!StringUtil.isNotBlank(agreeVo.getDataId()) || !StringUtil.isNotBlank(agreeVo.getNodeId())) {
				throw new BaseException(StateEnum.ERROR_DATA_INCOMPLETE.getCode(), StateEnum.ERROR_DATA_INCOMPLETE.getText());
			}
			// 根据业务主键data_id，只获取未结束的流程实例
			QueryFilter queryFilter = getQueryFilter();
			queryFilter.addFilterWithRealValue("Q^BIZ_KEY_^S", realDataId, realDataId, QueryOP.EQUAL);
			Map<String, Object> params = queryFilter.getParams();
			if (!params.containsKey("STATUS_") && !params.containsKey("status_")) {
				queryFilter.addFilterWithRealValue("STATUS_", 
						new String[] { ProcInstStatus.STATUS_DRAFT.getKey(), ProcInstStatus.STATUS_RUNNING.getKey(), ProcInstStatus.STATUS_SUSPEND.getKey() },
						new String[] { ProcInstStatus.STATUS_DRAFT.getKey(), ProcInstStatus.STATUS_RUNNING.getKey(), ProcInstStatus.STATUS_SUSPEND.getKey() },
						QueryOP.IN);
			}
			User curUser=ContextUtil.getCurrentUser();
			//锁表
			List<BpmInstPo> bpmInstList;
			bpmInstRepository.setForUpdate();
			try {
				bpmInstList =bpmInstRepository.query(queryFilter,curUser.getUserId(),curUser.isSuper());
			} finally {
				bpmInstRepository.removeForUpdate();
			}
			
			//扩展相关信息
			BpmInstBuilder.build(bpmInstList);
			if (BeanUtils.isNotEmpty(bpmInstList)) {
				for (BpmInstPo instance : bpmInstList) {
					// 判断节点是否在流程的后面
					if (isBehand(instance, nodeId)) {
						// 判断是否为当前节点
						if (!instance.getCurNode().equals(nodeId)) {
							 doFlowAgreeAsync(realDataId);
						}
					}
				}
			}

			apiResult.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskSpecProvider.agreeToDestNodeByDataAsync"));
		} catch (Exception e) {
			setExceptionResult(apiResult, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(),e);
		}
		return apiResult;
	}

	/**
	 * 判断节点是否在流程后面
	 * 
	 * @param instance
	 * @param nodeId
	 * @return
	 */
	private boolean isBehand(BpmInstPo instance, String nodeId) {
		String curNode = instance.getCurNode();
		APIResult<List<IBpmNodeDefine>> outgoingNodesResult = bpmNodeDefService.getOutgoingNodes(instance.getProcDefId(), curNode);

		// A failed lookup is rethrown with its original state and cause, which ends the whole
		// request rather than skipping just this instance.
		if (outgoingNodesResult.isFailed()) {
			throw new NotRequiredI18nException(outgoingNodesResult.getState(),outgoingNodesResult.getCause());
		}
		// A missing or empty successor list means the target cannot be reached in one step, so the
		// method falls through to false.
		if (BeanUtils.isNotEmpty(outgoingNodesResult.getData())) {
			List<IBpmNodeDefine> outgoingNodes = outgoingNodesResult.getData();
			for (IBpmNodeDefine outgoingNode : outgoingNodes) {
				if (outgoingNode.getNodeId().equals(nodeId)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 批量同意.
	 * 
	 * @param dataId
	 */
	private String doFlowAgree(String dataId) {
		// Task ids arrive comma-joined, e.g. tasks t1 and t2 give "t1,t2", and an instance holding
		// none of the user's tasks gives an empty string.
		String taskIds = getBpmTaskIds(dataId, ContextUtil.getCurrentUserId());
		BpmActionAgreeBatchVo agreeVo=new BpmActionAgreeBatchVo();
		agreeVo.setTaskIds(taskIds);

		APIResult<Void> result = bpmTaskService.agreeBatch(agreeVo);
		// An unsuccessful batch is turned into an exception carrying the service's cause and
		// state, which the endpoint's catch blocks then report.
		Assert.isTrue(result.isSuccess(), result.getCause(), result.getState());

		return "";
	}
	
	/**
	 * 批量同意.
	 * 
	 * @param dataId
	 */
	private String doFlowAgreeAsync(String dataId) {
		// Identical to doFlowAgree apart from handing the batch to agreeBatchAsync.
		String taskIds = getBpmTaskIds(dataId, ContextUtil.getCurrentUserId());
		BpmActionAgreeBatchVo agreeVo=new BpmActionAgreeBatchVo();
		agreeVo.setTaskIds(taskIds);
		APIResult<Void> result = bpmTaskService.agreeBatchAsync(agreeVo);
		Assert.isTrue(result.isSuccess(), result.getCause(), result.getState());
		return "";
	}

	/**
	 * Collects the ids of the given user's tasks in the first unfinished instance for a business
	 * key and joins them with commas; a blank user id falls back to the current user.
	 */
	private String getBpmTaskIds(String bizId, String userId) {
		if (StringUtil.isBlank(userId)) {
			userId = ContextUtil.getCurrentUserId();
		}

		List<String> taskIds = new ArrayList<>();

		APIRequest request = new APIRequest();

		// 获取流程实例信息
		request.setRequestPage(null);
		// The status condition repeats the endpoints' default filter, sending the three status
		// keys as one comma-separated value for the SIN operator.
		request.addParameters("Q^BIZ_KEY_^S", bizId);
		// 只取未结束的流程实例，同上面的查询
		request.addParameters("Q^STATUS_^SIN", String.join(",", ProcInstStatus.STATUS_DRAFT.getKey(), ProcInstStatus.STATUS_RUNNING.getKey(), ProcInstStatus.STATUS_SUSPEND.getKey()));
		APIResult<APIPageList<BpmInstPo>> instResult = bpmInstService.query(request);
		if (instResult.isSuccess() && BeanUtils.isNotEmpty(instResult.getData())) {
			// Only the first instance returned is used; tasks in any other unfinished instance
			// with the same key are not collected.
			BpmInstPo inst = instResult.getData().getDataResult().get(0);

			// 获取传入用户的任务列表
			request.clear();
			// The request was cleared just above so the instance filters do not carry over and
			// narrow the task query.
			request.addParameters("userId", userId);
			request.addParameters("Q^PROC_INST_ID_^S", inst.getId());
			APIResult<APIPageList<BpmTaskPo>> taskResult = bpmTaskService.queryByUserId(request);
			// A successful query with no tasks leaves the list empty; only an outright service
			// failure throws.
			if (taskResult.isSuccess() && BeanUtils.isNotEmpty(taskResult.getData())) {
				List<BpmTaskPo> tasks = taskResult.getData().getDataResult();
				for (BpmTaskPo task : tasks) {
					taskIds.add(task.getId());
				}
			} else if (taskResult.isFailed()) {
				throw new NotRequiredI18nException(taskResult.getState(),taskResult.getCause());
			}
		} else if (instResult.isFailed()) {
			throw new NotRequiredI18nException(instResult.getState(),instResult.getCause());
		}
		// Finding no instance or no tasks both end here with an empty joined string rather than an
		// error.
		return String.join(",", taskIds);
	}
}
