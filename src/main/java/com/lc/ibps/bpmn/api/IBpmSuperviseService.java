/*
 * Declares a single POST endpoint, /bpm/supervise/execute, that takes no input and returns only a
 * status result.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：流程督办 接口
 * </pre>
 */
@RequestMapping("/bpm/supervise")
@ResponseBody
public interface IBpmSuperviseService {
	@PostMapping("/execute")
	APIResult<Void> execute();
}
