/*
 * Declares read endpoints under /bpm/trigerFlow. Besides a paged query and a lookup by id, three
 * reads return loose maps. They are keyed by a business object code and version, by a definition
 * key, and by a definition id, node id and definition key.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：触发新流程 查询接口
 * </pre>
 */
@RequestMapping("/bpm/trigerFlow")
@ResponseBody
public interface IBpmTrigerFlowService {
	@PostMapping("/query")
	APIResult<APIPageList<BpmTrigerFlowPo>> query(@RequestBody(required = true) APIRequest request);

	@GetMapping("/get")
	APIResult<BpmTrigerFlowPo> get(@RequestParam(name = "id", required = true) String id);

	/**
	 * boVersion binds to an Integer, so a non-numeric value fails conversion before the method
	 * runs.
	 */
	@GetMapping("/srcRead")
	APIResult<Map<String, Object>> srcRead(@RequestParam(name = "boCode", required = true) String boCode, @RequestParam(name = "boVersion", required = true) Integer boVersion);

	/**
	 * Needs only defKey, unlike dataRead, which also needs defId and nodeId.
	 */
	@GetMapping("/destRead")
	APIResult<Map<String, Object>> destRead(@RequestParam(name = "defKey", required = true) String defKey);

	/**
	 * All three parameters are required, so leaving any out rejects the request.
	 */
	@GetMapping("/dataRead")
	APIResult<Map<String, Object>> dataRead(@RequestParam(name = "defId", required = true) String defId, @RequestParam(name = "nodeId", required = true) String nodeId,
			@RequestParam(name = "defKey", required = true) String defKey);
}
