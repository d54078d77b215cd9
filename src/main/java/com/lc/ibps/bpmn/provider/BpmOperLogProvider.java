/*
 * Serves both the query and management interfaces for process operation logs. Reads go through the
 * repository with its for-update flag set only around the query and cleared in a finally block,
 * then BpmOperLogBuilder fills in the loaded records before they are returned. Writes go through
 * the BpmOperLog domain bean. Each endpoint reports caught exceptions with the ERROR_BPMN_MONITOR
 * state, and successful writes return a message looked up by a key through I18nUtil.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.bpmn.api.IBpmOperLogMgrService;
import com.lc.ibps.bpmn.api.IBpmOperLogService;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.domain.BpmOperLog;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.repository.BpmOperLogRepository;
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
 * 流程操作日志
 */
@Api(tags = "流程操作日志", value = "流程操作日志控制类")
@Service
public class BpmOperLogProvider extends GenericProvider implements IBpmOperLogService, IBpmOperLogMgrService {

    /**
     * Used only by the read endpoints, query and get.
     */
    @Resource
    @Lazy
    private BpmOperLogRepository bpmOperLogRepository;
    /**
     * Single injected domain bean shared by all calls to save and remove.
     */
    @Resource
    @Lazy
    private BpmOperLog bpmOperLog;

    /**
     * Lists only the runtime subset of operation types and is hidden from the generated API docs.
     */
    @ApiOperation(value = "流程操作类型", notes = "流程操作类型", hidden = true)
    @Override
    public APIResult<List<BpmOperTypeEnum>> bpmOperTypeEnumList() {
        APIResult<List<BpmOperTypeEnum>> result = new APIResult<>();
        try {
            List<BpmOperTypeEnum> operTypeList = BpmOperTypeEnum.listRuntime();
            result.setData(operTypeList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN_MONITOR.getCode(), StateEnum.ERROR_BPMN_MONITOR.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "【流程操作日志】列表", notes = "【流程操作日志】列表(分页条件查询)数据")
    @Override
    public APIResult<APIPageList<BpmOperLogPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<BpmOperLogPo>> result = new APIResult<>();
        try {
            QueryFilter queryFilter = getQueryFilter(request);
            List<BpmOperLogPo> bpmOperLogList;
            // The flag must be removed on every path; the finally block clears it even when the
            // query throws, so it never stays set for later calls on this repository.
            bpmOperLogRepository.setForUpdate();
            try {
                bpmOperLogList = bpmOperLogRepository.query(queryFilter);
            } finally {
                bpmOperLogRepository.removeForUpdate();
            }
            // Runs after the flag is cleared; no result is kept, so any change it makes must land
            // on the listed records themselves.
            BpmOperLogBuilder.build(bpmOperLogList);
            APIPageList<BpmOperLogPo> apiPageList = getAPIPageList(bpmOperLogList);
            result.setData(apiPageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN_MONITOR.getCode(), StateEnum.ERROR_BPMN_MONITOR.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "【流程操作日志】明细页面", notes = "根据id查询对象信息")
    @Override
    public APIResult<BpmOperLogPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
        APIResult<BpmOperLogPo> result = new APIResult<BpmOperLogPo>();
        try {
            BpmOperLogPo bpmOperLog;
            bpmOperLogRepository.setForUpdate();
            try {
                bpmOperLog = bpmOperLogRepository.get(id);
            } finally {
                bpmOperLogRepository.removeForUpdate();
            }
            // Called with whatever the repository returned for this id before that object is set
            // as the result data.
            BpmOperLogBuilder.build(bpmOperLog);
            result.setData(bpmOperLog);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN_MONITOR.getCode(), StateEnum.ERROR_BPMN_MONITOR.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "保存信息", notes = "保存【流程操作日志】信息", extensions = {@Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")})})
    @Override
    @Signature
    public APIResult<Void> save(@ApiParam(name = "bpmOperLogPo", value = "保存的数据", required = true) @RequestBody(required = true) BpmOperLogPo bpmOperLogPo) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // Persists through the domain bean; on success only a localized message is returned,
            // with no data.
            bpmOperLog.save(bpmOperLogPo);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmOperLogProvider.save"));
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN_MONITOR.getCode(), StateEnum.ERROR_BPMN_MONITOR.getText(), e);
        }
        return result;
    }

    /**
     * Deletes every id in one call; the ids come from the repeated "id" request parameter.
     */
    @ApiOperation(value = "批量删除", notes = "批量删除【流程操作日志】记录", extensions = {@Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")})})
    @Override
    @Signature
    public APIResult<Void> remove(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            bpmOperLog.deleteByIds(ids);
            result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmOperLogProvider.remove"));
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN_MONITOR.getCode(), StateEnum.ERROR_BPMN_MONITOR.getText(), e);
        }
        return result;
    }
}
