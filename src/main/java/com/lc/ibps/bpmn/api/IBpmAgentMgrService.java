/*
 * Declares write endpoints under /bpm/agent. They save a setting from a JSON body, remove several
 * by id, and switch one on or off.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：流程代理 管理接口
 * </pre>
 */
@RequestMapping("/bpm/agent")
@ResponseBody
public interface IBpmAgentMgrService {
	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) BpmAgentPo bpmAgentPo);

	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "ids", required = true) String[] ids);

	/**
	 * isEnabled is bound as a String, so Spring does no boolean conversion. Both parameters must
	 * be present.
	 */
	@PostMapping("/setEnable")
	APIResult<Void> setEnable(@RequestParam(name = "id", required = true) String id, @RequestParam(name = "isEnabled", required = true) String isEnabled);
}
