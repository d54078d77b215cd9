/*
 * Serves reminder settings attached to a process node: listing them by definition and node,
 * assembling the data for the edit page, saving and deleting. Reads go through
 * BpmTaskReminderRepository and IBpmDefineReader, writes go through the BpmTaskReminder domain
 * bean, and message types come from the message module's service. Each method catches any
 * exception into its APIResult with the ERROR_BPMN_TASK code instead of throwing.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.bpmn.api.IBpmTaskReminderMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskReminderService;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmTaskReminder;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.message.server.api.IMessageInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：任务催办设置 处理实现类
 * </pre>
 */
@Api(tags = "任务催办设置", value = "任务催办设置控制类")
@Service
public class BpmTaskReminderProvider extends GenericProvider implements IBpmTaskReminderService,IBpmTaskReminderMgrService {

	/**
	 * Read side: reminders by definition and node, and reordering of node lists for the edit page.
	 */
	@Resource
	@Lazy
	private BpmTaskReminderRepository bpmTaskReminderRepository;

	/**
	 * Domain bean that performs saves and deletes by id.
	 */
	@Resource
	@Lazy
	private BpmTaskReminder bpmTaskReminder;

	/**
	 * Supplies the node definitions of a process definition for the edit page.
	 */
	@Resource
	@Lazy
	private IBpmDefineReader bpmDefineReader;

	/**
	 * 消息模块的服务接口
	 */
	@Autowired
	@Lazy
	private IMessageInfoService messageInfoService;

	@ApiOperation(value = "【任务催办设置】列表", notes = "【任务催办设置】列表数据")
	@Override
	public APIResult<APIPageList<BpmTaskReminderPo>> findByDefIdAndNodeId(@ApiParam(name = "procDefId", value = "procDefId", required = true)@RequestParam(name = "procDefId", required = true) String procDefId, @ApiParam(name = "nodeId", value = "nodeId", required = true)@RequestParam(name = "nodeId", required = true) String nodeId) {
		APIResult<APIPageList<BpmTaskReminderPo>> result = new APIResult<APIPageList<BpmTaskReminderPo>>();
		try {
			// All reminders for the pair are loaded at once and wrapped as a page object; no
			// paging filter is applied here.
			List<BpmTaskReminderPo> list = bpmTaskReminderRepository.findByDefIdAndNodeId(procDefId, nodeId);
			APIPageList<BpmTaskReminderPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "【任务催办设置】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<Map<String, Object>> get(@ApiParam(name = "procDefId", value = "procDefId", required = true) @RequestParam(name = "procDefId", required = true) String procDefId, @ApiParam(name = "nodeId", value = "nodeId", required = true)@RequestParam(name = "nodeId", required = true) String nodeId) {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			// Every node of the definition is loaded, not just nodeId, so the page can offer the
			// other nodes as well.
			List<IBpmNodeDefine> bpmNodeDefs = bpmDefineReader.findNode(procDefId);

			//当前节点在首位
			bpmNodeDefs = bpmTaskReminderRepository.wrapNodeForCurFirst(bpmNodeDefs,nodeId);

			//查询消息分类
			APIResult<MessageType[]> messageTypeResult = messageInfoService.findMessageTypes();

			// The map keys are what the edit page reads. Only the data of messageTypeResult is
			// stored; its success flag is not checked, so a failed lookup still yields a
			// successful result here.
			Map<String,Object> getMap = Maps.newHashMap();
			getMap.put("bpmNodeDefs", bpmNodeDefs);
			getMap.put("procDefId", procDefId);
			getMap.put("nodeId", nodeId);
			getMap.put("messageTypes", messageTypeResult.getData());

			result.setData(getMap);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	/**
	 * 保存【任务催办设置】信息
	 *
	 * @param bpmTaskReminderPo 保存的数据
	 * @return 返回保存操作结果信息
	 */
	@ApiOperation(value = "保存信息", notes =  "保存【任务催办设置】信息", extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl" , value = "Y")}))
	@Signature
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmTaskReminderPo", value = "保存的数据", required = true)	@RequestBody(required = true) BpmTaskReminderPo bpmTaskReminderPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The success message is set only if save returns normally; any exception goes to the
			// catch instead.
			bpmTaskReminder.save(bpmTaskReminderPo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskReminderProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	/**
	 * 根据多个主键删除【任务催办设置】记录
	 *
	 * @param ids 查询id
	 * @return 返回删除操作结果信息
	 */
	@ApiOperation(value = "批量删除", notes =  "批量删除【任务催办设置】记录", extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl" , value = "Y")}))
	@Signature
	@Override
	public APIResult<Void> remove(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The whole id array is passed in one call; an empty array reaches deleteByIds
			// unchanged.
			bpmTaskReminder.deleteByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.bpmn.provider.BpmTaskReminderProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}
}
