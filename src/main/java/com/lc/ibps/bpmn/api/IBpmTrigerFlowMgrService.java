/*
 * Declares write endpoints under /bpm/trigerFlow that save a setting from a JSON body and remove
 * several.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：触发新流程 管理接口
 * </pre>
 */
@RequestMapping("/bpm/trigerFlow")
@ResponseBody
public interface IBpmTrigerFlowMgrService {
	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) BpmTrigerFlowPo bpmTrigerFlowPo);

	/**
	 * The parameter is named id though it binds to an ids array, so clients send id=a&id=b.
	 */
	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "id", required = true) String[] ids);
}
