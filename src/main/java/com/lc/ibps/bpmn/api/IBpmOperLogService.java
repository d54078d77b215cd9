/*
 * Declares read endpoints for operation logs under /bpm/operLog: a paged query, a lookup by id,
 * and a list of the operation type enum values.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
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
 * 描述：流程操作日志 查询接口
 * </pre>
 */
@RequestMapping("/bpm/operLog")
@ResponseBody
public interface IBpmOperLogService {
	@PostMapping("/query")
	APIResult<APIPageList<BpmOperLogPo>> query(@RequestBody(required = true) APIRequest request);

	@GetMapping("/get")
	APIResult<BpmOperLogPo> get(@RequestParam(name = "id", required = true) String id);

	/**
	 * Takes no parameters. The list holds BpmOperTypeEnum constants themselves, so their shape in
	 * the response follows how the enum serializes to JSON.
	 */
	@GetMapping("/bpmOperTypeEnumList")
	APIResult<List<BpmOperTypeEnum>> bpmOperTypeEnumList();
}
