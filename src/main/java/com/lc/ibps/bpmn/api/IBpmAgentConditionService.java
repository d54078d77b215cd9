/*
 * Declares read endpoints sharing the /bpm/agentCondition path with the management interface: a
 * paged query over an APIRequest body and a lookup by id.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：流程代理条件 查询接口
 * </pre>
 */
@RequestMapping("/bpm/agentCondition")
@ResponseBody
public interface IBpmAgentConditionService {
	/**
	 * The APIRequest travels as the body, so the mapping is POST rather than GET.
	 */
	@PostMapping("/query")
	APIResult<APIPageList<BpmAgentConditionPo>> query(@RequestBody(required = true) APIRequest request);

	/**
	 * Spring rejects a request without id before the method runs, because the parameter is
	 * required.
	 */
	@GetMapping("/get")
	APIResult<BpmAgentConditionPo> get(@RequestParam(name = "id", required = true) String id);
}
