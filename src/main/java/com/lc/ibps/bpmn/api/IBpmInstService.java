/*
 * Declares instance endpoints under /bpm/inst: a paged query over an APIRequest body, and a form
 * data lookup returned as a map.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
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
 * 描述：流程实例 接口
 * </pre>
 */
@RequestMapping("/bpm/inst")
@ResponseBody
public interface IBpmInstService {
	@PostMapping("/query")
	APIResult<APIPageList<BpmInstPo>> query(@RequestBody(required = true) APIRequest request);

	/**
	 * Only defId is required. With ?defId=x alone, the method gets instId null and readonly false,
	 * because readonly defaults to false when absent.
	 */
	@GetMapping("/getFormData")
	APIResult<Map<String, Object>> getFormData(@RequestParam(name = "defId", required = true) String defId, @RequestParam(name = "instId", required = false) String instId, @RequestParam(name = "readonly", required = false, defaultValue = "false") boolean readonly);
}
