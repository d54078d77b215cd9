/*
 * Declares statistics endpoints under /bpm/statistics. Three post an APIRequest and return a page
 * of view objects for pending, running and ended statistics. The other three take no parameters
 * and return a loose map.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：流程统计 查询接口
 * </pre>
 */
@RequestMapping("/bpm/statistics")
@ResponseBody
public interface IBpmStatisticsService {
	/**
	 * Takes no request input, so the map depends only on server-side state and the caller's
	 * context.
	 */
	@GetMapping("/pending")
	APIResult<Map<String, Object>> pending();

	/**
	 * The paging and filters for this and the next two endpoints come in the APIRequest body.
	 */
	@PostMapping("/pendingStatistics")
	APIResult<APIPageList<PandingStatVO>> pendingStatistics(@RequestBody(required = true) APIRequest request);

	@PostMapping("/runningStatistics")
	APIResult<APIPageList<RunningStatVO>> runningStatistics(@RequestBody(required = true) APIRequest request);

	@PostMapping("/endStatistics")
	APIResult<APIPageList<EndStatVO>> endStatistics(@RequestBody(required = true) APIRequest request);

	/**
	 * Returns a map, like pending, and takes no parameters.
	 */
	@GetMapping("/typeStatistics")
	APIResult<Map<String, Object>> typeStatistics();

	@GetMapping("/personPendingStatistics")
	APIResult<Map<String, Object>> personPendingStatistics();
}
