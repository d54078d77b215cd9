/*
 * Declares task endpoints under /bpm/task. Two approve a batch of tasks described by a
 * BpmActionAgreeBatchVo body, and one returns a paged task query.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.vo.BpmActionAgreeBatchVo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：流程任务 接口
 * </pre>
 */
@RequestMapping("/bpm/task")
@ResponseBody
public interface IBpmTaskService {
	@PostMapping("/agreeBatch")
	APIResult<Void> agreeBatch(@RequestBody(required = true) BpmActionAgreeBatchVo agreeVo);

	/**
	 * Same body and result type as agreeBatch; only the path differs.
	 */
	@PostMapping("/agreeBatchAsync")
	APIResult<Void> agreeBatchAsync(@RequestBody(required = true) BpmActionAgreeBatchVo agreeVo);

	/**
	 * No separate user parameter is declared, so any user criteria must be carried in the
	 * APIRequest body.
	 */
	@PostMapping("/queryByUserId")
	APIResult<APIPageList<BpmTaskPo>> queryByUserId(@RequestBody(required = true) APIRequest request);
}
