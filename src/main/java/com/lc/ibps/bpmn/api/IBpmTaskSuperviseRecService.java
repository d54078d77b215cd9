/*
 * Declares endpoints for task supervision records under /bpm/taskSuperviseRec. They offer a paged
 * query over an APIRequest body, a lookup by id, save from a JSON body, and removal of several
 * records at once.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskSuperviseRecPo;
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
 * 描述：任务督办记录 接口
 * </pre>
 */
@RequestMapping("/bpm/taskSuperviseRec")
@ResponseBody
public interface IBpmTaskSuperviseRecService {
	@PostMapping("/query")
	APIResult<APIPageList<BpmTaskSuperviseRecPo>> query(@RequestBody(required = true) APIRequest request);

	@GetMapping("/get")
	APIResult<BpmTaskSuperviseRecPo> get(@RequestParam(name = "id", required = true) String id);

	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) BpmTaskSuperviseRecPo bpmTaskSuperviseRecPo);

	/**
	 * ids comes from the request parameters, so it can be sent as repeated ids values or as one
	 * comma-separated value.
	 */
	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "ids", required = true) String[] ids);
}
