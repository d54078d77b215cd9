/*
 * Declares read endpoints for instance history under /bpm/instHis. query and normalPassJson take
 * an APIRequest body and return a page of history records, get looks one up by id, and
 * query4Script takes a QueryFilter directly.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：流程实例历史 查询接口
 * </pre>
 */
@RequestMapping("/bpm/instHis")
@ResponseBody
public interface IBpmInstHisService {
	@PostMapping("/query")
	APIResult<APIPageList<BpmInstHisPo>> query(@RequestBody(required = true) APIRequest request);

	@GetMapping("/get")
	APIResult<BpmInstHisPo> get(@RequestParam(name = "id", required = true) String id);

	/**
	 * Same request and result types as query, under a separate path.
	 */
	@PostMapping("/normalPassJson")
	APIResult<APIPageList<BpmInstHisPo>> normalPassJson(@RequestBody(required = true) APIRequest request);

	/**
	 * The body is a QueryFilter rather than an APIRequest, so a caller holding a built filter can
	 * send it unchanged.
	 */
	@PostMapping("/query4Script")
	APIResult<APIPageList<BpmInstHisPo>> query4Script(@RequestBody(required = true) QueryFilter queryFilter);
}
