/*
 * Declares read endpoints under /bpm/agent, on the same base path as the management interface: a
 * paged query over an APIRequest body and a lookup by id.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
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
 * 描述：流程代理 查询接口
 * </pre>
 */
@RequestMapping("/bpm/agent")
@ResponseBody
public interface IBpmAgentService {
	@PostMapping("/query")
	APIResult<APIPageList<BpmAgentPo>> query(@RequestBody(required = true) APIRequest request);

	/**
	 * Unlike the agent condition lookup, id is optional here, so a request without it reaches the
	 * method with id null.
	 */
	@GetMapping("/get")
	APIResult<BpmAgentPo> get(@RequestParam(name = "id", required = false) String id);
}
