/*
 * Declares the write endpoints under /bpm/agentCondition. save takes a condition as a JSON body
 * and remove takes an array of ids; both return only a status result.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：流程代理条件 管理接口
 * </pre>
 */
@RequestMapping("/bpm/agentCondition")
@ResponseBody
public interface IBpmAgentConditionMgrService {
	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) BpmAgentConditionPo bpmAgentConditionPo);

	/**
	 * Spring binds repeated ids values, or one comma-separated value, to the array.
	 */
	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "ids", required = true) String[] ids);
}
