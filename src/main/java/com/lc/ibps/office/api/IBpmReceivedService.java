/*
 * Declares the process-center endpoints under /office/bpmReceived for a user's task and instance
 * lists. Most lists come in pairs: a POST form takes an APIRequest with parameters, paging and
 * sorts and returns an APIPageList, and a GET form named with a trailing 2 takes no input and
 * returns a plain List. Count endpoints take the same request body and return an Integer. The
 * pending4 endpoints each have list, GET and count forms for user, org, org manager, role,
 * position, group, shift and assignee.
 */
package com.lc.ibps.office.api;

import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.model.BpmTaskVo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：个人办公-流程中心 查询接口：待办、已办、办结、可撤销和已办任务列表及其数量
 * </pre>
 */
@RequestMapping("/office/bpmReceived")
@ResponseBody
public interface IBpmReceivedService {
	/**
	 * Count and list endpoints share the APIRequest body, so one request can drive both.
	 */
	@PostMapping("/pendingCount")
	APIResult<Integer> pendingCount(@RequestBody(required = true) APIRequest request);
	@PostMapping("/pending")
	APIResult<APIPageList<BpmTaskPo>> pending(@RequestBody(required = true) APIRequest request);
	/**
	 * Unlike pending, this returns BpmTaskVo items in a plain List with no page data.
	 */
	@PostMapping("/pendingMatters")
	APIResult<List<BpmTaskVo>> pendingMatters(@RequestBody(required = true) APIRequest request);
	/**
	 * Takes no parameters, so the caller cannot filter, page or sort this list.
	 */
	@GetMapping("/pendingMatters2")
	APIResult<List<BpmTaskVo>> pendingMatters2();
	@PostMapping("/handledCount")
	APIResult<Integer> handledCount(@RequestBody(required = true) APIRequest request);
	/**
	 * handled, handledEnd and completed return process instances as BpmInstPo, not tasks.
	 */
	@PostMapping("/handled")
	APIResult<APIPageList<BpmInstPo>> handled(@RequestBody(required = true) APIRequest request);
	@GetMapping("/handled2")
	APIResult<List<BpmInstPo>> handled2();
	@PostMapping("/handledEndCount")
	APIResult<Integer> handledEndCount(@RequestBody(required = true) APIRequest request);
	@PostMapping("/handledEnd")
	APIResult<APIPageList<BpmInstPo>> handledEnd(@RequestBody(required = true) APIRequest request);
	@GetMapping("/handledEnd2")
	APIResult<List<BpmInstPo>> handledEnd2();
	/**
	 * myHandled has neither a count nor a GET form.
	 */
	@PostMapping("/myHandled")
	APIResult<APIPageList<BpmInstPo>> myHandled(@RequestBody(required = true) APIRequest request);
	@PostMapping("/completedCount")
	APIResult<Integer> completedCount(@RequestBody(required = true) APIRequest request);
	@PostMapping("/completed")
	APIResult<APIPageList<BpmInstPo>> completed(@RequestBody(required = true) APIRequest request);
	@GetMapping("/completed2")
	APIResult<List<BpmInstPo>> completed2();
	/**
	 * handledRevokable is only offered as a paged POST, with no count or GET form.
	 */
	@PostMapping("/handledRevokable")
	APIResult<APIPageList<BpmInstPo>> handledRevokable(@RequestBody(required = true) APIRequest request);
	@PostMapping("/handledTaskCount")
	APIResult<Integer> handledTaskCount(@RequestBody(required = true) APIRequest request);
	/**
	 * handledTask returns approval records as BpmApprovePo rather than instances.
	 */
	@PostMapping("/handledTask")
	APIResult<APIPageList<BpmApprovePo>> handledTask(@RequestBody(required = true) APIRequest request);
	@GetMapping("/handledTask2")
	APIResult<List<BpmApprovePo>> handledTask2();
	/**
	 * First of eight pending4 list endpoints of the same shape: an APIRequest goes in and a page
	 * of BpmTaskPo comes out.
	 */
	@PostMapping("/pending4User")
	APIResult<APIPageList<BpmTaskPo>> pending4User(@RequestBody(required = true) APIRequest request);
	/**
	 * The GET forms of the pending4 lists return a plain List without page data.
	 */
	@GetMapping("/pending4User2")
	APIResult<List<BpmTaskPo>> pending4User2();
	@PostMapping("/pending4Org")
	APIResult<APIPageList<BpmTaskPo>> pending4Org(@RequestBody(required = true) APIRequest request);
	@GetMapping("/pending4Org2")
	APIResult<List<BpmTaskPo>> pending4Org2();
	@PostMapping("/pending4OrgManager")
	APIResult<APIPageList<BpmTaskPo>> pending4OrgManager(@RequestBody(required = true) APIRequest request);
	@GetMapping("/pending4OrgManager2")
	APIResult<List<BpmTaskPo>> pending4OrgManager2();
	@PostMapping("/pending4Role")
	APIResult<APIPageList<BpmTaskPo>> pending4Role(@RequestBody(required = true) APIRequest request);
	@GetMapping("/pending4Role2")
	APIResult<List<BpmTaskPo>> pending4Role2();
	@PostMapping("/pending4Position")
	APIResult<APIPageList<BpmTaskPo>> pending4Position(@RequestBody(required = true) APIRequest request);
	@GetMapping("/pending4Position2")
	APIResult<List<BpmTaskPo>> pending4Position2();
	@PostMapping("/pending4Group")
	APIResult<APIPageList<BpmTaskPo>> pending4Group(@RequestBody(required = true) APIRequest request);
	@GetMapping("/pending4Group2")
	APIResult<List<BpmTaskPo>> pending4Group2();
	@PostMapping("/pending4Shift")
	APIResult<APIPageList<BpmTaskPo>> pending4Shift(@RequestBody(required = true) APIRequest request);
	@GetMapping("/pending4Shift2")
	APIResult<List<BpmTaskPo>> pending4Shift2();
	@PostMapping("/pending4Assignee")
	APIResult<APIPageList<BpmTaskPo>> pending4Assignee(@RequestBody(required = true) APIRequest request);
	@GetMapping("/pending4Assignee2")
	APIResult<List<BpmTaskPo>> pending4Assignee2();
	/**
	 * Counts for the eight pending4 lists follow, in the same order as the lists above.
	 */
	@PostMapping("/pending4UserCount")
	APIResult<Integer> pending4UserCount(@RequestBody(required = true) APIRequest request);
	@PostMapping("/pending4OrgCount")
	APIResult<Integer> pending4OrgCount(@RequestBody(required = true) APIRequest request);
	@PostMapping("/pending4OrgManagerCount")
	APIResult<Integer> pending4OrgManagerCount(@RequestBody(required = true) APIRequest request);
	@PostMapping("/pending4RoleCount")
	APIResult<Integer> pending4RoleCount(@RequestBody(required = true) APIRequest request);
	@PostMapping("/pending4PositionCount")
	APIResult<Integer> pending4PositionCount(@RequestBody(required = true) APIRequest request);
	@PostMapping("/pending4GroupCount")
	APIResult<Integer> pending4GroupCount(@RequestBody(required = true) APIRequest request);
	@PostMapping("/pending4ShiftCount")
	APIResult<Integer> pending4ShiftCount(@RequestBody(required = true) APIRequest request);
	@PostMapping("/pending4AssigneeCount")
	APIResult<Integer> pending4AssigneeCount(@RequestBody(required = true) APIRequest request);
}
