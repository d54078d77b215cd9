/*
 * Declares the endpoints under /bpm/execErr for stored submission error records. They cover paged
 * query, lookup, save and bulk removal. They also re-run records, either one by id or several
 * through an ids array, and fetch the form data tied to one record.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmExecErrPo;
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
 * 描述：流程提交异常记录 接口
 * </pre>
 */
@RequestMapping("/bpm/execErr")
@ResponseBody
public interface IBpmExecErrService {
	@PostMapping("/query")
	APIResult<APIPageList<BpmExecErrPo>> query(@RequestBody(required = true) APIRequest request);

	@GetMapping("/get")
	APIResult<BpmExecErrPo> get(@RequestParam(name = "id", required = true) String id);

	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) BpmExecErrPo bpmExecErrPo);

	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "ids", required = true) String[] ids);

	/**
	 * Takes a single id, where the async variant below takes an array.
	 */
	@PostMapping("/retryExec")
	APIResult<Void> retryExec(@RequestParam(name = "id", required = true) String id);

	/**
	 * Takes an ids array, so several records can be re-run in one request.
	 */
	@PostMapping("/retryExecAsync")
	APIResult<Void> retryExecAsync(@RequestParam(name = "ids", required = true) String[] ids);

	/**
	 * Keyed by execErrId rather than id, and returns a loose map instead of an entity.
	 */
	@GetMapping("/getBpmExecErrFormData")
	APIResult<Map<String, Object>> getBpmExecErrFormData(@RequestParam(name = "execErrId", required = true) String execErrId);
}
