/*
 * Declares read endpoints under /bpm/taskChange. They are a count and a paged query over the same
 * APIRequest body, an unpaged list, a lookup by id, a per-task flag map, and an edit lookup
 * returning one task change.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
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
 * 描述：流程任务变更 查询接口
 * </pre>
 */
@RequestMapping("/bpm/taskChange")
@ResponseBody
public interface IBpmTaskChangeService {
	/**
	 * Takes the same body as query but returns only a number.
	 */
	@PostMapping("/queryCount")
	APIResult<Integer> queryCount(@RequestBody(required = true) APIRequest request);

	@PostMapping("/query")
	APIResult<APIPageList<BpmTaskChangePo>> query(@RequestBody(required = true) APIRequest request);

	/**
	 * A GET with no parameters that returns a plain list without paging.
	 */
	@GetMapping("/query2")
	APIResult<List<BpmTaskChangePo>> query2();

	@GetMapping("/get")
	APIResult<BpmTaskChangePo> get(@RequestParam(name = "id", required = true) String id);

	/**
	 * Returns flags as a string-to-Boolean map for the given task.
	 */
	@GetMapping("/allowShfit")
	APIResult<Map<String, Boolean>> allowShfit(@RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * Both id and taskId are optional, so the method is reached with either, both or neither
	 * present.
	 */
	@GetMapping("/edit")
	APIResult<BpmTaskChangePo> edit(@RequestParam(name = "id", required = false) String id, @RequestParam(name = "taskId", required = false) String taskId);
}
