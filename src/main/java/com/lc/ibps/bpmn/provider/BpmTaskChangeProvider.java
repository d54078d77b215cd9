/*
 * Serves task-change (shift) records. It counts and lists records, narrowing them to the current
 * owner. It loads one record for view or edit, saves a shift, deletes records, changes a record's
 * status, and decides whether a task may be shifted. Reads go through BpmTaskChangeRepository and
 * BpmTaskRepository, and writes go through the BpmTaskChange domain bean. Loaded records pass
 * through BpmTaskChangeBuilder before they are returned. Each method catches any exception into
 * its APIResult with the ERROR_BPMN code instead of throwing, and query2 reuses query with a fixed
 * request.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmTaskChangeMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskChangeService;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.builder.BpmTaskChangeBuilder;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：流程任务变更 处理实现类
 * </pre>
 */
@Api(tags = "流程任务变更", value = "流程任务变更控制类")
@Service
public class BpmTaskChangeProvider extends GenericProvider implements IBpmTaskChangeService, IBpmTaskChangeMgrService {

	@Resource
	@Lazy
	private BpmTaskChangeRepository bpmTaskChangeRepository;

	/**
	 * Domain bean that performs the writes: shift on save, unshift on status change, and cascaded
	 * delete by ids.
	 */
	@Resource
	@Lazy
	private BpmTaskChange bpmTaskChange;

	/**
	 * Loads the task behind allowShfit and edit calls.
	 */
	@Resource
	@Lazy
	private BpmTaskRepository bpmTaskRepository;

	@ApiOperation(value = "【任务变更候选人】列表统计", notes = "【任务变更候选人】列表(分页条件查询)数据统计")
	@Override
	public APIResult<Integer> queryCount(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			// 查询条件
			QueryFilter queryFilter = getQueryFilter(request);
			// 是否可以添加参数
			Boolean isIgnoreSuper = RequestUtil.getBoolean(request, "isIgnoreSuper", true);
			// With isIgnoreSuper true, which is the default when the request omits it, the count
			// is always limited to records whose OWNER_ID_ equals the current user. With false,
			// only a non-super user gets that filter, so a super user sending isIgnoreSuper=false
			// counts every record.
			if(isIgnoreSuper){
				queryFilter.addFilterWithRealValue("OWNER_ID_", ContextUtil.getCurrentUserId(), ContextUtil.getCurrentUserId(),QueryOP.EQUAL);
			} else {
				if (!ContextUtil.isSuper()) {
					queryFilter.addFilterWithRealValue("OWNER_ID_", ContextUtil.getCurrentUserId(), ContextUtil.getCurrentUserId(),QueryOP.EQUAL);
				}
			}
			// The filter here follows the same owner rule as query, so a count and a list for the
			// same request agree.
			Integer count = bpmTaskChangeRepository.queryCount(queryFilter);
			result.setData(count);
		} catch (Exception e) {
			// Failures are reported inside the result with data left unset; the caller must check
			// success rather than catch an exception.
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "【任务变更候选人】列表", notes = "【任务变更候选人】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmTaskChangePo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskChangePo>> result = new APIResult<APIPageList<BpmTaskChangePo>>();
		try {
			// 查询条件
			QueryFilter queryFilter = getQueryFilter(request);

			// 是否可以添加参数
			Boolean isIgnoreSuper = RequestUtil.getBoolean(request, "isIgnoreSuper", true);
			// Same owner rule as queryCount: the filter is skipped only for a super user who
			// explicitly sends isIgnoreSuper=false.
			if(isIgnoreSuper){
				queryFilter.addFilterWithRealValue("OWNER_ID_", ContextUtil.getCurrentUserId(), ContextUtil.getCurrentUserId(),QueryOP.EQUAL);
			} else {
				if (!ContextUtil.isSuper()) {
					queryFilter.addFilterWithRealValue("OWNER_ID_", ContextUtil.getCurrentUserId(), ContextUtil.getCurrentUserId(),QueryOP.EQUAL);
				}
			}

			// 分页统计使用的SQL
			queryFilter.addParamsFilter("countSqlKey", "queryCount");

			List<BpmTaskChangePo> bpmTaskChangeList;
			// The try/finally guarantees removeForUpdate runs even when the query throws, so the
			// mode set here is always undone before the method continues or fails.
			bpmTaskChangeRepository.setForUpdate();
			try {
				bpmTaskChangeList = bpmTaskChangeRepository.query(queryFilter);
			} finally {
				bpmTaskChangeRepository.removeForUpdate();
			}

			// The builder is applied to the loaded records before they are wrapped for paging; its
			// return value is not used.
			BpmTaskChangeBuilder.build(bpmTaskChangeList);
			// 获取接口返回分页对象APIPageList对象
			APIPageList<BpmTaskChangePo> apiPageList = getAPIPageList(bpmTaskChangeList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "【任务变更候选人】列表", notes = "【任务变更候选人】列表数据(get请求)")
	@Override
	public APIResult<List<BpmTaskChangePo>> query2() {
		APIResult<List<BpmTaskChangePo>> result = new APIResult<List<BpmTaskChangePo>>();

		// The APIRequest built here carries no isIgnoreSuper, so the default true applies and only
		// the current user's records come back, at most one page.
		APIResult<APIPageList<BpmTaskChangePo>> page = query(new APIRequest(1, 20));
		// On a failed or empty page this returns an empty list, not null. Any error from query is
		// not copied into this result, so it still reports success.
		if (page.isSuccess() && BeanUtils.isNotEmpty(page.getData())) {
			result.setData(page.getData().getDataResult());
		} else {
			result.setData(new ArrayList<BpmTaskChangePo>());
		}

		return result;
	}

	@ApiOperation(value = "【流程任务变更】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmTaskChangePo> get(@ApiParam(name = "id", value = "查询id", required = true)
	@RequestParam(name = "id", required = true) String id) {
		APIResult<BpmTaskChangePo> result = new APIResult<BpmTaskChangePo>();
		try {
			BpmTaskChangePo bpmTaskChange = bpmTaskChangeRepository.loadCascade(id);
			// Same post-processing as the list path, applied to the single loaded record.
			BpmTaskChangeBuilder.build(bpmTaskChange);
			result.setData(bpmTaskChange);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * 保存【流程任务变更】信息
	 *
	 * @param bpmTaskChangePo 保存的数据
	 * @return 返回保存操作结果信息
	 */
	@ApiOperation(value = "保存信息", notes =  "保存【流程任务变更】信息", extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl" , value = "Y")}))
	@Signature
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmTaskChangePo", value = "保存的数据", required = true)	@RequestBody(required = true) BpmTaskChangePo bpmTaskChangePo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The shift is performed on behalf of the current user. The success message is set
			// only if shift returns normally, because an exception jumps to the catch.
			bpmTaskChange.shift(bpmTaskChangePo, ContextUtil.getCurrentUserId());
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskChangeProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * 根据多个主键删除【流程任务变更】记录
	 *
	 * @param ids 查询id
	 * @return 返回删除操作结果信息
	 */
	@ApiOperation(value = "批量删除", notes =  "批量删除【流程任务变更】记录", extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl" , value = "Y")}))
	@Signature
	@Override
	public APIResult<Void> remove(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The whole id array is passed in one call; the message is set only when that call
			// completes.
			bpmTaskChange.deleteByIdsCascade(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskChangeProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "设置【流程任务变更】状态", notes = "设置【流程任务变更】状态", extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl" , value = "Y")}))
	@Signature
	@Override
	public APIResult<Void> setStatus(@ApiParam(name = "id", value = "取消id", required = true) @RequestParam(name = "id", required = true) String id,
			@ApiParam(name = "status", value = "状态", required = false) @RequestParam(name = "status", required = false, defaultValue = "cancel") String status) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			BpmTaskChangePo bpmTaskChangePo;
			// The same set/remove pairing as in query is used around the single get, so the mode
			// is cleared even if the load fails.
			bpmTaskChangeRepository.setForUpdate();
			try {
				bpmTaskChangePo = bpmTaskChangeRepository.get(id);
			} finally {
				bpmTaskChangeRepository.removeForUpdate();
			}

			// 只修改状态
			bpmTaskChangePo.setStatus(status);

			// The status defaults to "cancel" when the request omits it. If the repository returns
			// null for the id, setStatus above throws and the catch turns it into an error result
			// instead of calling unshift.
			bpmTaskChange.unshift(bpmTaskChangePo, ContextUtil.getCurrentUserId());
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskChangeProvider.setStatus"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "是否允许【流程任务变更】", notes = "是否允许【流程任务变更】")
	@Override
	public APIResult<Map<String, Boolean>> allowShfit(
			@ApiParam(name = "taskId", value = "流程id", required = true) @RequestParam(name = "taskId", required = true) String taskId) {
		APIResult<Map<String, Boolean>> result = new APIResult<Map<String, Boolean>>();
		try {
			BpmTaskPo taskPo = bpmTaskRepository.get(taskId);
			// When no task matches taskId, the result comes back with no message and no
			// hiddenDelegate variable, so callers must treat a missing variable as its own case.
			if (BeanUtils.isNotEmpty(taskPo)) {
				IBpmDefineReader reader = AppUtil.getBean(IBpmDefineReader.class);

				// The process definition is looked up by the task's procDefId only to read its
				// extend attributes for the transfer setting.
				IBpmProcDefine<IBpmProcExtendDefine> procDefine = reader.getBpmProcDefine(taskPo.getProcDefId());
				BpmDefineAttributes attributes = procDefine.getBpmProcExtendDefine().getExtendAttributes();

				// 配置允许，并且没有待处理的转办记录。才显示按钮。
				boolean allow = attributes.isAllowTransTo();
				if (allow) {
					// The shift action is allowed only when the definition permits transfer and
					// the task has no change record in state "running". For example, allowTransTo
					// true with one running record falls through to hiddenDelegate true.
					List<BpmTaskChangePo> chgList = bpmTaskChangeRepository.findByTask(taskId, "running");
					if (BeanUtils.isEmpty(chgList)) {
						result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskChangeProvider.allowShfit.yes"));
						result.addVariable("hiddenDelegate", false);
						// The early return skips the "not allowed" branch below.
						return result;
					}
				}
				// 不允许，或已有待处理的转办记录
				result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskChangeProvider.allowShfit.no"));
				result.addVariable("hiddenDelegate", true);
			}
		} catch (Exception e) {
			// On any failure the error state is kept, but the message is replaced with the "not
			// allowed" text and hiddenDelegate is set to true, so an error hides the action rather
			// than showing it.
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
			// 不允许
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskChangeProvider.allowShfit.no"));
			result.addVariable("hiddenDelegate", true);
		}
		return result;
	}

	@ApiOperation(value = "【流程任务变更】编辑页面", notes = "根据id或任务id查询对象信息")
	@Override
	public APIResult<BpmTaskChangePo> edit(
			@ApiParam(name = "id", value = "流程任务变更id", required = false) @RequestParam(name = "id", required = false) String id ,
			@ApiParam(name = "taskId", value = "流程id", required = false) @RequestParam(name = "taskId", required = false) String taskId) {
		APIResult<BpmTaskChangePo> result = new APIResult<BpmTaskChangePo>();
		try {
			BpmTaskChangePo bpmTaskChange = null;
			// id takes precedence over taskId. If both are empty, the result succeeds with null
			// data.
			if (StringUtil.isNotEmpty(id)) {
				bpmTaskChange = bpmTaskChangeRepository.loadCascade(id);
				BpmTaskChangeBuilder.build(bpmTaskChange);
			} else if (StringUtil.isNotEmpty(taskId)) {
				BpmTaskPo bpmTask = bpmTaskRepository.get(taskId);
				// Without an id, a record is built from the task with type "shift", a fixed
				// default description and the current user as input. A taskId that matches no task
				// still reaches the builder with null.
				bpmTaskChange = BpmTaskChangeBuilder.build(bpmTask, "shift", "默认转办描述", ContextUtil.getCurrentUser());
			}
			result.setData(bpmTaskChange);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
}
