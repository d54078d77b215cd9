/*
 * Declares read endpoints for task reminder settings under /bpm/taskReminder. Both are keyed by a
 * definition id and a node id.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：任务催办设置 查询接口
 * </pre>
 */
@RequestMapping("/bpm/taskReminder")
@ResponseBody
public interface IBpmTaskReminderService {
	/**
	 * The definition id parameter is named procDefId here, not the defId used under /bpm/nodeDef.
	 */
	@GetMapping("/findByDefIdAndNodeId")
	APIResult<APIPageList<BpmTaskReminderPo>> findByDefIdAndNodeId(@RequestParam(name = "procDefId", required = true) String procDefId, @RequestParam(name = "nodeId", required = true) String nodeId);

	/**
	 * Takes the same two keys as findByDefIdAndNodeId but returns a map instead of a page of
	 * reminder entities.
	 */
	@GetMapping("/get")
	APIResult<Map<String, Object>> get(@RequestParam(name = "procDefId", required = true) String procDefId, @RequestParam(name = "nodeId", required = true) String nodeId);
}
