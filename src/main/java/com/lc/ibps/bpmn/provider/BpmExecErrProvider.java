/*
 * Manages stored records of failed process submissions and replays them. Query and get read
 * through the repository, while save and remove write through the BpmExecErr domain object, and
 * each wraps any exception into an error APIResult. A retry rebuilds a start-process or
 * finish-task command from the record's JSON parameters plus the current user and request, then
 * runs it. The record is deleted on success, or saved with an incremented repeat count and the
 * failure cause. Batch retries run one id after another on the repeatBpmExecExecutor pool, reached
 * through the Spring proxy.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.ExceptionUtil;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.LogUtil;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmExecErrService;
import com.lc.ibps.bpmn.api.IBpmInstService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmExecErr;
import com.lc.ibps.bpmn.persistence.entity.BpmExecErrPo;
import com.lc.ibps.bpmn.repository.BpmExecErrRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * <pre>
 * 描述：流程提交异常记录表 提供服务类
 * </pre>
 */
@Api(tags = { "流程提交异常记录表管理" }, value = "流程提交异常记录表数据")
@Service
public class BpmExecErrProvider extends GenericProvider implements IBpmExecErrService {

    // Used for every read in this class, the paged query and the lookups by id.
    @Resource
    @Lazy
    private BpmExecErrRepository bpmExecErrRepository;

    // Used for every write, save, deleteByIds and delete, so persistence rules live in the domain
    // object rather than here.
    @Resource
    @Lazy
    private BpmExecErr bpmExecErr;

    // Starts a process instance when a retried record has error type bpmInst and action
    // startProcInst.
    @Resource
    @Lazy
    private BpmProcInstService bpmProcInstService;

    // Completes one or several tasks when a retried record has error type task.
    @Resource
    @Lazy
    private BpmTaskActionService bpmTaskActionService;

    // Supplies the form definition that getBpmExecErrFormData enriches with the stored business
    // data.
    @Resource
    @Lazy
    private IBpmInstService bpmInstService;

    /**
     * 流程提交异常记录表列表(分页条件查询)数据
     */
    @ApiOperation(value = "流程提交异常记录表列表(分页条件查询)数据", notes = "流程提交异常记录表列表(分页条件查询)数据")
    @Override
    public APIResult<APIPageList<BpmExecErrPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<BpmExecErrPo>> result = new APIResult<APIPageList<BpmExecErrPo>>();
        try {
            // The filter built from the request drives the repository query, and getAPIPageList
            // wraps the returned list with its paging details.
            QueryFilter queryFilter = getQueryFilter(request);
            List<BpmExecErrPo> data = bpmExecErrRepository.query(queryFilter);
            APIPageList<BpmExecErrPo> apiPageData = getAPIPageList(data);
            result.setData(apiPageData);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
        }
        return result;
    }

    /**
     * 根据id查询流程提交异常记录表
     */
    @ApiOperation(value = "根据id查询流程提交异常记录表", notes = "根据id查询流程提交异常记录表")
    @Override
    public APIResult<BpmExecErrPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
        APIResult<BpmExecErrPo> result = new APIResult<BpmExecErrPo>();
        try {
            // No null check is made, so an unknown id is returned as whatever the repository
            // yields for it.
            BpmExecErrPo bpmExecErrPo = bpmExecErrRepository.get(id);
            result.setData(bpmExecErrPo);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
        }

        return result;
    }

    /**
     * 保存
     */
    @ApiOperation(value = "保存", notes = "保存流程提交异常记录表信息", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
    @Override
    public APIResult<Void> save(@ApiParam(name = "bpmExecErrPo", value = "流程提交异常记录表对象", required = true) @RequestBody(required = true) BpmExecErrPo bpmExecErrPo) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            logger.info(" com.lc.ibps.demo.provider.BpmExecErrProvider.save()--->bpmExecErrPo: {}", bpmExecErrPo.toString());
            bpmExecErr.save(bpmExecErrPo);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmInstProvider.startAsync"));
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
        }
        return result;
    }

    /**
     * 删除
     */
    @ApiOperation(value = "删除", notes = "删除流程提交异常记录表", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
    @Override
    public APIResult<Void> remove(@ApiParam(name = "ids", value = "流程提交异常记录表ID数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // All given ids are handed to the domain object in a single call.
            bpmExecErr.deleteByIds(ids);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmInstProvider.startAsync"));
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
        }
        return result;
    }

    /**
     * 重试提交流程
     */
    @ApiOperation(value = "重试提交流程", notes = "流程提交异常记录重试提交", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
    @Override
    public APIResult<Void> retryExec(@ApiParam(name = "id", value = "流程提交异常记录表ID", required = true) @RequestParam(name = "id", required = true) String id) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // Runs synchronously on the calling thread. A failed replay is caught inside
            // dealRetryExec, so it does not reach this catch; the success message is still
            // returned and only the record's retCode and retMsg reveal the failure.
            dealRetryExec(id);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmInstProvider.startAsync"));
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "重试提交流程异步处理", notes = "流程提交异常记录重试提交异步处理", extensions = @Extension(properties = @ExtensionProperty(name = "submitCtrl", value = "Y")))
    @Override
    public APIResult<Void> retryExecAsync(@ApiParam(name = "ids", value = "流程提交异常记录表ID数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // A missing or empty id array produces only an informational message, not an error
            // state.
            if (null != ids && ids.length > 0) {
                // 经代理调用，才会异步执行
                AppUtil.getBean(BpmExecErrProvider.class).dealRetryExecAsync(ids);
                // The message is set as soon as the work is handed to the executor, and the
                // returned Future is discarded, so retry outcomes show only on the stored records.
                result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmInstProvider.startAsync"));
            } else {
                result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.public.ids"));
            }
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
        }
        return result;
    }

    /**
     * 根据id查询流程提交异常记录表
     */
    @ApiOperation(value = "根据id查询流程提交异常记录表", notes = "根据id查询流程提交异常记录表")
    @Override
    public APIResult<Map<String, Object>> getBpmExecErrFormData(@ApiParam(name = "execErrId", value = "查询id", required = true) @RequestParam(name = "execErrId", required = true) String execErrId) {
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
        try {
            BpmExecErrPo bpmExecErrPo = bpmExecErrRepository.get(execErrId);
            // 提交流程结构表单信息
            result = bpmInstService.getFormData(bpmExecErrPo.getProcDefId(), null, false);
            Map<String, Object> dataMap = result.getData();
            // Overwrites boData with the business data saved at failure time, so the form reopens
            // with the data that failed to submit.
            dataMap.put("boData", bpmExecErrPo.getBusiData());
            result.setData(dataMap);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR.getCode(), StateEnum.ERROR.getText(), e);
        }

        return result;
    }

    /**
     * 重试提交流程异常记录，成功则删除记录，失败则累加重试次数并保存
     */
    public void dealRetryExec(String id) {
        // Blank or unknown ids return silently, with nothing saved or deleted.
        if (StringUtils.isBlank(id)) {
            return;
        }
        BpmExecErrPo bpmExecErrPo = bpmExecErrRepository.get(id);
        if (bpmExecErrPo == null) {
            return;
        }
        try {
            // Types and actions are compared case-insensitively. Only bpmInst with startProcInst,
            // and task with finishTask or finishTasks, replay anything.
            if ("bpmInst".equalsIgnoreCase(bpmExecErrPo.getErrType())) {
                Map<String, Object> parametersMap = JacksonUtil.toMap(bpmExecErrPo.getParameters());
                if ("startProcInst".equalsIgnoreCase(bpmExecErrPo.getActionType())) {
                    IbpsProcInstCmd cmd = getStartCmd(parametersMap);
                    // 放入ServletRequestAttributes
                    cmd.setServletRequestAttributes((ServletRequestAttributes) RequestContextHolder.getRequestAttributes());
                    // 将MDC放入参数，设置日志上下文
                    cmd.setMDC(LogUtil.getMDC());
                    bpmProcInstService.startProcInst(cmd);
                }
            }
            if ("task".equalsIgnoreCase(bpmExecErrPo.getErrType())) {
                Map<String, Object> parametersMap = JacksonUtil.toMap(bpmExecErrPo.getParameters());
                // The task command is built before the action is checked, so a missing current
                // user throws and counts as a failed retry even when no task action matches.
                IbpsTaskFinishCmd cmd = getTaskCmd(parametersMap);
                if ("finishTask".equalsIgnoreCase(bpmExecErrPo.getActionType())) {
                    bpmTaskActionService.finishTask(cmd);
                } else if ("finishTasks".equalsIgnoreCase(bpmExecErrPo.getActionType())) {
                    bpmTaskActionService.finishTasks(cmd);
                }
            }
            // Reached whenever no exception occurred, including for a record whose type or action
            // matches no branch. Such a record is therefore marked successful and deleted.
            bpmExecErrPo.setRetCode(StateEnum.SUCCESS.getCode());

        } catch (Exception e) {
            e.printStackTrace();
            // For example, a record with repeatTimes 2 that fails again is saved with 3, an error
            // retCode, and the cause text from analysisCause as retMsg.
            int retryTimes = bpmExecErrPo.getRepeatTimes();
            bpmExecErrPo.setRepeatTimes(retryTimes + 1);
            bpmExecErrPo.setRetCode(StateEnum.ERROR.getCode());
            bpmExecErrPo.setRetMsg(ExceptionUtil.analysisCause(e));
        } finally {
            // Decides persistence after either path: a success code deletes the record, any other
            // code saves the updated one. An exception thrown here by delete or save propagates to
            // the caller.
            if (StateEnum.SUCCESS.getCode() == bpmExecErrPo.getRetCode()) {
                bpmExecErr.delete(bpmExecErrPo.getId());
            } else {
                bpmExecErr.save(bpmExecErrPo);
            }
        }
    }

    /**
     * <pre>
     * 描述：直接执行重试提交流程异步处理
     * </pre>
     */
    @Async("repeatBpmExecExecutor")
    public Future<String> dealRetryExecAsync(String[] ids) {
        try {
            // Ids are processed sequentially on this one executor thread, and each is persisted
            // before the next starts.
            if (null != ids && ids.length > 0) {
                for (String id : ids) {
                    dealRetryExec(id);
                }
            }
        } catch (Exception e) {
            // Only exceptions outside the guarded replay arrive here, such as a failing repository
            // lookup or a failing save or delete. Ids after the failing one are skipped, and the
            // Future completes exceptionally.
            logger.error(e.getMessage(), e);
            return AsyncResult.forExecutionException(e);
        } finally {
            // Clears request attributes bound to the executor thread so they do not linger into
            // later work on the same pooled thread.
            RequestContextHolder.resetRequestAttributes();
        }
        return new AsyncResult<String>("successfully");
    }

    // Builds the start command from the stored parameters, but takes the user, tenant and client
    // IP from the present request rather than from the original submission.
    private IbpsProcInstCmd getStartCmd(Map<String, Object> parametersMap) {
        IbpsProcInstCmd cmd = new IbpsProcInstCmd();

        User curUser = ContextUtil.getCurrentUser();
        cmd.setOptIp(RequestUtil.getIpAddr(getRequest()));
        cmd.setCurUser(curUser.getUserId());
        cmd.setTenantId(TenantContext.getCurrentTenantId());
        cmd.setCurUserName(curUser.getFullname());
        cmd.setProcDefId(MapUtil.getString(parametersMap, "defId"));
        cmd.setFlowKey(MapUtil.getString(parametersMap, "defKey"));
        // Defaults apply when a key is absent: destination becomes an empty string and jumpType
        // becomes "common".
        cmd.setDestination(MapUtil.getString(parametersMap, "destination", ""));
        cmd.setJumpType(MapUtil.getString(parametersMap, "jumpType", "common"));
        cmd.setNodeUsers(MapUtil.getString(parametersMap, "nodeUsers"));
        cmd.setTriggerMultiInstance(MapUtil.getString(parametersMap, "triggerMultiInstance"));
        cmd.setTriggerUsers(MapUtil.getString(parametersMap, "triggerUsers"));
        cmd.setBackHandMode(MapUtil.getString(parametersMap, "backHandMode"));
        cmd.setDirectHandlerSign(MapUtil.getString(parametersMap, "directHandlerSign"));
        // 设置流程版本
        cmd.setVersion(MapUtil.getInteger(parametersMap, "version", 0));
        // 流程实例ID
        String instId = MapUtil.getString(parametersMap, "proInstId");
        // The instance id is set only when one was recorded; otherwise the command keeps its own
        // default.
        if (StringUtil.isNotEmpty(instId)) {
            cmd.setInstId(instId);
        }

        String busDataId = MapUtil.getString(parametersMap, "busiDataId");
        // Without a stored busiDataId, a fresh unique id becomes the business key, so each retry
        // of such a record uses a different key.
        if (StringUtil.isEmpty(busDataId)) {
            cmd.setBusinessKey(UniqueIdUtil.getId());
        } else {
            cmd.setBusinessKey(busDataId);
        }

        cmd.setDataMode(MapUtil.getString(parametersMap, "dataSaveMode"));
        cmd.setBusData(MapUtil.getString(parametersMap, "busiData"));
        // 表单授权配置
        String formOptions = MapUtil.getString(parametersMap, "formOptions");
        if (StringUtils.isNotBlank(formOptions)) {
            cmd.setFormOptions(formOptions);
        }

        // 附加的变量参数
        if (parametersMap.get("variables") != null) {
            // The cast checks only for Map, so a non-map value under this key throws
            // ClassCastException, which the caller records as a failed retry.
            Map<String, Object> variables = (Map<String, Object>) parametersMap.get("variables");
            cmd.setVariables(variables);
        }
        // 附加的临时变量
        if (parametersMap.get("transitVars") != null) {
            Map<String, Object> transitVars = (Map<String, Object>) parametersMap.get("transitVars");
            cmd.putTransitVars(transitVars);
        }
        return cmd;
    }

    // Unlike the start path, this builder attaches the request attributes and MDC itself, and
    // throws BaseException when no user is logged in.
    private IbpsTaskFinishCmd getTaskCmd(Map<String, Object> parametersMap) {
        String taskId = MapUtil.getString(parametersMap, "taskId");
        String taskIds = MapUtil.getString(parametersMap, "taskIds");
        IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
        // 放入ServletRequestAttributes
        cmd.setServletRequestAttributes((ServletRequestAttributes) RequestContextHolder.getRequestAttributes());
        // 将MDC放入参数，设置日志上下文
        cmd.setMDC(LogUtil.getMDC());
        User curUser = ContextUtil.getCurrentUser();
        if (null == curUser) {
            throw new BaseException(StateEnum.ILLEGAL_ACCOUNT_USER_LOGIN_INFORMATION_IS_LOST.getCode(), StateEnum.ILLEGAL_ACCOUNT_USER_LOGIN_INFORMATION_IS_LOST.getText());
        }
        // 当前访问人信息
        cmd.setOptIp(RequestUtil.getIpAddr(getRequest()));
        cmd.setCurUser(curUser.getUserId());
        cmd.setCurUserName(curUser.getFullname());
        cmd.setTenantId(TenantContext.getCurrentTenantId());
        // 是否为超级管理员
        cmd.setSuperUser(curUser.isSuper());
        // 设置流程版本
        cmd.setVersion(MapUtil.getInteger(parametersMap, "version", 0));
        // 可选 跳转类型
        cmd.setJumpType(MapUtil.getString(parametersMap, "jumpType"));
        // 下一处理人
        cmd.setNodeUsers(MapUtil.getString(parametersMap, "nodeUsers"));
        // 自由跳转传参数 【下一节点的会签用户】
        cmd.setTriggerMultiInstance(MapUtil.getString(parametersMap, "triggerMultiInstance"));
        cmd.setTriggerUsers(MapUtil.getString(parametersMap, "triggerUsers"));
        // 退回方式
        cmd.setBackHandMode(MapUtil.getString(parametersMap, "backHandMode"));
        cmd.setDirectHandlerSign(MapUtil.getString(parametersMap, "directHandlerSign"));
        // 判断是批量还是单任务
        if (StringUtil.isNotBlank(taskId)) {
            cmd.setTaskId(taskId);
        } else if (StringUtil.isNotBlank(taskIds)) {
            cmd.setTaskIds(taskIds);
            cmd.setSkipFormValidation(true);
        }
        String actionName = MapUtil.getString(parametersMap, "actionName");
        cmd.setActionName(actionName);
        String actionAlias = MapUtil.getString(parametersMap, "actionAlias");
        cmd.setActionAlias(actionAlias);
        String formOptions = MapUtil.getString(parametersMap, "formOptions");
        if (StringUtils.isNotBlank(formOptions)) {
            cmd.setFormOptions(formOptions);
        }
        // 附加的变量参数
        if (parametersMap.get("variables") != null) {
            Map<String, Object> variables = (Map<String, Object>) parametersMap.get("variables");
            cmd.setVariables(variables);
        }
        // 附加的临时变量
        if (parametersMap.get("transitVars") != null) {
            Map<String, Object> transitVars = (Map<String, Object>) parametersMap.get("transitVars");
            cmd.putTransitVars(transitVars);
        }
        String destination = MapUtil.getString(parametersMap, "destination");
        // Destination is set only when non-empty, whereas the start command defaults it to an
        // empty string.
        if (StringUtil.isNotEmpty(destination)) {
            cmd.setDestination(destination);
        }
        String approvalOpinion = MapUtil.getString(parametersMap, "approvalOpinion");
        // The opinion identity is copied only together with a non-empty approval opinion.
        if (StringUtil.isNotEmpty(approvalOpinion)) {
            cmd.setApprovalOpinion(approvalOpinion);
            cmd.setOpinionIdentity(MapUtil.getString(parametersMap, "opinionIdentity"));
        }
        cmd.setDataMode(MapUtil.getString(parametersMap, "dataSaveMode"));
        cmd.setBusData(MapUtil.getString(parametersMap, "busiData"));
        // The business key is used exactly as stored, with no generated fallback as in
        // getStartCmd.
        cmd.setBusinessKey(MapUtil.getString(parametersMap, "busiDataId"));
        return cmd;
    }
}
