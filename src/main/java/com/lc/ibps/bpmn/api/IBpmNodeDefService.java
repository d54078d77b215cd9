/*
 * Declares read endpoints under /bpm/nodeDef for the settings of nodes in a process definition.
 * Most take a required definition id and node id as query parameters and return a settings map,
 * variable definitions or node definitions. previewCondition instead posts an APIRequest and
 * returns a page of users.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：流程节点配置 查询接口
 * </pre>
 */
@RequestMapping("/bpm/nodeDef")
@ResponseBody
public interface IBpmNodeDefService {
	/**
	 * nodeType is optional, so the method is reached with null when the parameter is left off.
	 */
	@GetMapping("/conditionEdit")
	APIResult<Map<String, Object>> conditionEdit(@RequestParam(name = "nodeType", required = false) String nodeType);

	/**
	 * Both ids are required, so Spring rejects a request that lacks either.
	 */
	@GetMapping("/sameNodeDialog")
	APIResult<Map<String, Object>> sameNodeDialog(@RequestParam(name = "defId", required = true) String defId, @RequestParam(name = "nodeId", required = true) String nodeId);

	/**
	 * Returns users rather than node settings, paged through the APIRequest body.
	 */
	@PostMapping("/previewCondition")
	APIResult<APIPageList<User>> previewCondition(@RequestBody(required = true) APIRequest request);

	/**
	 * All three parameters are required, so a request missing pluginType fails before the method
	 * runs.
	 */
	@GetMapping("/autoTaskPluginGet")
	APIResult<Map<String, Object>> autoTaskPluginGet(@RequestParam(name = "defId", required = true) String defId, @RequestParam(name = "nodeId", required = true) String nodeId,
			@RequestParam(name = "pluginType", required = true) String pluginType);

	/**
	 * includeBpmConstants binds to a required Boolean, so values such as true or false convert and
	 * a missing one is rejected. The list elements are untyped.
	 */
	@GetMapping("/flowVar")
	APIResult<List<Object>> flowVar(@RequestParam(name = "defId", required = true) String defId, @RequestParam(name = "nodeId", required = true) String nodeId,
			@RequestParam(name = "includeBpmConstants", required = true) Boolean includeBpmConstants);

	/**
	 * Returns variable definitions for the node instead of a settings map.
	 */
	@GetMapping("/getNodeVariable")
	APIResult<List<IBpmVariableDefine>> getNodeVariable(@RequestParam(name = "defId", required = true) String defId, @RequestParam(name = "nodeId", required = true) String nodeId);

	/**
	 * Returns IBpmNodeDefine entries rather than a settings map.
	 */
	@GetMapping("/getOutgoingNodes")
	APIResult<List<IBpmNodeDefine>> getOutgoingNodes(@RequestParam(name = "defId", required = true) String defId, @RequestParam(name = "nodeId", required = true) String nodeId);
}
