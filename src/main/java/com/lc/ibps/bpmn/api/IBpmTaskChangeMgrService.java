/*
 * Declares write endpoints under /bpm/taskChange. They save a task change from a JSON body, remove
 * several, and set the status of one.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：流程任务变更 管理接口
 * </pre>
 */
@RequestMapping("/bpm/taskChange")
@ResponseBody
public interface IBpmTaskChangeMgrService {
	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) BpmTaskChangePo bpmTaskChangePo);

	/**
	 * The request parameter is named id although it binds to the ids array, so clients send
	 * id=a&id=b.
	 */
	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "id", required = true) String[] ids);

	/**
	 * status defaults to cancel when omitted, so a request with only id=x passes status cancel.
	 */
	@PostMapping("/setStatus")
	APIResult<Void> setStatus(@RequestParam(name = "id", required = true) String id,
			@RequestParam(name = "status", required = false, defaultValue = "cancel") String status);
}
