/*
 * Declares two POST endpoints under /bpm/taskSpec. Each takes a BpmAgreeToDestNodeVo body and
 * returns only a status result; they differ only in path.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.vo.BpmAgreeToDestNodeVo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：流程任务 特定动作接口
 * </pre>
 */
@RequestMapping("/bpm/taskSpec")
@ResponseBody
public interface IBpmTaskServiceSpec {
	@PostMapping("/agreeToDestNodeByData")
	APIResult<Void> agreeToDestNodeByData(@RequestBody(required = true) BpmAgreeToDestNodeVo agreeVo);

	/**
	 * Shares the body and result type of agreeToDestNodeByData.
	 */
	@PostMapping("/agreeToDestNodeByDataAsync")
	APIResult<Void> agreeToDestNodeByDataAsync(@RequestBody(required = true) BpmAgreeToDestNodeVo agreeVo);
}
