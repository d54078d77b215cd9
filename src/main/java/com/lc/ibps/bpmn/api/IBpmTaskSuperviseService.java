/*
 * Declares endpoints for task supervision settings under /bpm/taskSupervise. They offer a paged
 * query over an APIRequest body, a lookup by id, save from a JSON body, and removal by an ids
 * array.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskSupervisePo;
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
 * 描述：任务督办设置 接口
 * </pre>
 */
@RequestMapping("/bpm/taskSupervise")
@ResponseBody
public interface IBpmTaskSuperviseService {
	@PostMapping("/query")
	APIResult<APIPageList<BpmTaskSupervisePo>> query(@RequestBody(required = true) APIRequest request);

	@GetMapping("/get")
	APIResult<BpmTaskSupervisePo> get(@RequestParam(name = "id", required = true) String id);

	/**
	 * The result carries no data, so a caller that needs the saved record must look it up again.
	 */
	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) BpmTaskSupervisePo bpmTaskSupervisePo);

	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "ids", required = true) String[] ids);
}
