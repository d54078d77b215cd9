/*
 * Exercises the engine over HTTP as several callers. Process starts and task completions go
 * through saving an exec-err record and retrying it, so the retry path performs the action itself.
 * Results are then verified with SQL on tasks and their assignees, instance and history status,
 * approvals, oper logs and agent task changes. The tests also cover jumping to a node by a reused
 * business key, async retry under a bound request, agents before and after expiry, and error
 * states.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.AbstractProviderTest;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.bpmn.api.IBpmExecErrService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 流程引擎：经异常记录重试启动、完成任务，同意至指定节点，网关分支、结束、代理
 */
public class BpmEngineTest extends AbstractProviderTest {
	@Resource
	private IBpmExecErrService bpmExecErrService;

	/** 保存一条异常记录并重试，返回重试后的记录（成功时为空） */
	private JsonNode retry(String token, String errType, String actionType, String parameters) throws Exception {
		// nanoTime makes procDefId unique per call, so the query below finds only the record just
		// saved and index 0 is unambiguous.
		String marker = "m" + System.nanoTime();
		post(token, "/bpm/execErr/save", "{\"errType\":\"" + errType + "\",\"actionType\":\"" + actionType + "\",\"procDefId\":\"" + marker
				+ "\",\"parameters\":" + com.lc.ibps.base.core.util.JacksonUtil.toJsonString(parameters) + "}");
		String id = post(token, "/bpm/execErr/query", request("Q^PROC_DEF_ID_^S", marker, null)).at("/data/dataResult/0/id").asText();
		postParams(token, "/bpm/execErr/retryExec", "id", id);
		// path returns a missing node when data is absent, and the callers read that as a
		// successful retry.
		return get(token, "/bpm/execErr/get", "id", id).path("data");
	}

	private String start(String token, String bizKey, int days) throws Exception {
		assertTrue(retry(token, "bpmInst", "startProcInst", "{\"defId\":\"def-leave\",\"busiDataId\":\"" + bizKey + "\",\"busiData\":\"{\\\"days\\\":" + days + "}\"}").isMissingNode());
		// queryForObject needs exactly one row. This lookup therefore works only while the
		// business key belongs to a single instance, which is why the reused-key test adds extra
		// filters.
		return jdbcTemplate.queryForObject("SELECT ID_ FROM IBPS_BPM_INST WHERE BIZ_KEY_ = ?", String.class, bizKey);
	}

	private List<Map<String, Object>> tasks(String instId) {
		// Returns one row per assignee, not per task. Ordering by EXECUTOR_ as text fixes the
		// positions; for example, 10 sorts before 100 and 11 before 12.
		return jdbcTemplate.queryForList("SELECT T.ID_, T.NODE_ID_, T.TASK_TYPE_, T.OWNER_ID_, A.TYPE_, A.EXECUTOR_ FROM IBPS_BPM_TASK T JOIN IBPS_BPM_TASK_ASSIGN A ON A.TASK_ID_ = T.ID_ WHERE T.PROC_INST_ID_ = ? ORDER BY A.EXECUTOR_", instId);
	}

	@Test
	public void startFinishAgreeToEnd() throws Exception {
		// With 5 days, finishing UserTask1 is expected to lead to UserTask2.
		String instId = start(ZHANGSAN, "leave-long", 5);
		List<Map<String, Object>> first = tasks(instId);
		assertEquals(2, first.size());
		assertEquals("UserTask1", first.get(0).get("NODE_ID_"));
		assertEquals("11", first.get(0).get("EXECUTOR_"));
		assertEquals("12", first.get(1).get("EXECUTOR_"));

		String taskId = (String) first.get(0).get("ID_");
		// The retry runs as LISI for the task whose first assignee row is 11.
		assertTrue(retry(LISI, "task", "finishTask", "{\"taskId\":\"" + taskId + "\",\"approvalOpinion\":\"同意\"}").isMissingNode());
		List<Map<String, Object>> second = tasks(instId);
		assertEquals("UserTask2", second.get(0).get("NODE_ID_"));
		assertEquals("10", second.get(0).get("EXECUTOR_"));
		assertEquals("org", second.get(1).get("TYPE_"));
		assertEquals("100", second.get(1).get("EXECUTOR_"));

		// Jumps from UserTask2 straight to EndEvent1 by business key. The full response JSON
		// serves as the assertion message.
		JsonNode agreed = post(ZHANGSAN, "/bpm/taskSpec/agreeToDestNodeByData", "{\"dataId\":\"leave-long\",\"nodeId\":\"EndEvent1\"}");
		assertEquals(200, agreed.get("state").asInt(), agreed.toString());
		Map<String, Object> his = jdbcTemplate.queryForMap("SELECT STATUS_, END_TIME_, RESULT_TYPE_ FROM IBPS_BPM_INST_HIS WHERE ID_ = ?", instId);
		assertEquals("end", his.get("STATUS_"));
		assertEquals("agree", his.get("RESULT_TYPE_"));
		assertNotNull(his.get("END_TIME_"));
		assertEquals(0, tasks(instId).size());

		// Sorting by COMPLETE_TIME_ ascending puts the UserTask1 approval (11) at index 0 and the
		// jump made as user 10 at index 1.
		JsonNode approvals = post(ADMIN, "/bpm/approveHis/query", "{\"parameters\":[{\"key\":\"Q^PROC_INST_ID_^S\",\"value\":\"" + instId + "\"}],\"sorts\":[{\"field\":\"COMPLETE_TIME_\",\"order\":\"ASC\"}]}").at("/data/dataResult");
		assertEquals("11", approvals.get(0).get("auditor").asText());
		assertEquals("10", approvals.get(1).get("auditor").asText());
		JsonNode logs = post(ADMIN, "/bpm/operLog/query", request("Q^PROC_INST_ID_^S", instId, null)).at("/data/dataResult");
		// Exactly three log rows are expected for this instance, across the three actions above.
		assertEquals(3, logs.size());
	}

	@Test
	public void gatewayToEndThenReusedBusinessKey() throws Exception {
		// One day fails the only listed gateway condition, days > 3, so a single agree is expected
		// to end the instance.
		String instId = start(WANGWU, "leave-short", 1);
		String taskId = (String) tasks(instId).get(0).get("ID_");
		assertEquals(200, post(LISI, "/bpm/task/agreeBatch", "{\"taskIds\":\"" + taskId + "\"}").get("state").asInt());
		assertEquals("end", jdbcTemplate.queryForObject("SELECT STATUS_ FROM IBPS_BPM_INST WHERE ID_ = ?", String.class, instId));

		// 业务主键再次使用：同意至指定节点作用于新的实例
		retry(WANGWU, "bpmInst", "startProcInst", "{\"defId\":\"def-leave\",\"busiDataId\":\"leave-short\",\"busiData\":\"{\\\"days\\\":5}\"}");
		// STATUS_ = 'running' is needed because the ended first instance shares the key. start()
		// would fail here with two rows.
		String again = jdbcTemplate.queryForObject("SELECT ID_ FROM IBPS_BPM_INST WHERE BIZ_KEY_ = 'leave-short' AND STATUS_ = 'running'", String.class);
		assertEquals(200, post(LISI, "/bpm/taskSpec/agreeToDestNodeByData", "{\"dataId\":\"leave-short\",\"nodeId\":\"UserTask2\"}").get("state").asInt());
		assertEquals("UserTask2", tasks(again).get(0).get("NODE_ID_"));

		// 同一业务主键更新的实例已结束：仍作用于运行中的实例
		retry(WANGWU, "bpmInst", "startProcInst", "{\"defId\":\"def-leave\",\"busiDataId\":\"leave-short\",\"busiData\":\"{\\\"days\\\":1}\"}");
		// At this point only the newest instance still has a UserTask1 task, because again has
		// moved on to UserTask2, so one id comes back.
		String newest = jdbcTemplate.queryForObject("SELECT T.ID_ FROM IBPS_BPM_TASK T JOIN IBPS_BPM_INST I ON I.ID_ = T.PROC_INST_ID_ WHERE I.BIZ_KEY_ = 'leave-short' AND T.NODE_ID_ = 'UserTask1'", String.class);
		assertEquals(200, post(LISI, "/bpm/task/agreeBatch", "{\"taskIds\":\"" + newest + "\"}").get("state").asInt());
		assertEquals(200, post(ZHANGSAN, "/bpm/taskSpec/agreeToDestNodeByData", "{\"dataId\":\"leave-short\",\"nodeId\":\"EndEvent1\"}").get("state").asInt());
		// The check is made on again, which was the only instance for the key still running before
		// the jump.
		assertEquals("end", jdbcTemplate.queryForObject("SELECT STATUS_ FROM IBPS_BPM_INST WHERE ID_ = ?", String.class, again));
	}

	@Test
	public void retryAsyncRunsInTheBackground() throws Exception {
		post(ZHANGSAN, "/bpm/execErr/save", "{\"errType\":\"bpmInst\",\"actionType\":\"startProcInst\",\"procDefId\":\"async-retry\",\"parameters\":"
				+ com.lc.ibps.base.core.util.JacksonUtil.toJsonString("{\"defId\":\"def-leave\",\"busiDataId\":\"leave-async\"}") + "}");
		String id = post(ZHANGSAN, "/bpm/execErr/query", request("Q^PROC_DEF_ID_^S", "async-retry", null)).at("/data/dataResult/0/id").asText();
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("X-Authorization-access_token", ZHANGSAN);
		// retryExecAsync is called outside any HTTP request. A MockHttpServletRequest holding the
		// ZHANGSAN token is therefore bound to the current thread first.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		try {
			assertEquals(200, bpmExecErrService.retryExecAsync(new String[] { id }).getState());
			// 请求上下文仍在，重试在后台执行
			assertNotNull(RequestContextHolder.getRequestAttributes());
		} finally {
			// Resetting in finally keeps the bound request from leaking into later tests that run
			// on this thread.
			RequestContextHolder.resetRequestAttributes();
		}
		// Polls up to 50 times, 100 ms apart (about 5 s), until the record disappears. On timeout
		// the loop simply ends and the query below decides the result.
		for (int i = 0; i < 50 && get(ZHANGSAN, "/bpm/execErr/get", "id", id).path("data").isObject(); i++) {
			Thread.sleep(100);
		}
		// Creator 10 ties the background start to the caller that queued it.
		assertEquals("10", jdbcTemplate.queryForObject("SELECT CREATE_BY_ FROM IBPS_BPM_INST WHERE BIZ_KEY_ = 'leave-async'", String.class));
	}

	@Test
	public void agentInAndOutOfForce() throws Exception {
		// Enabled partial agent: delegator 12 hands leave tasks to 10, and the body sets no
		// expiry.
		post(WANGWU, "/bpm/agent/save", "{\"delegatorId\":\"12\",\"agenterId\":\"10\",\"agentType\":\"part\",\"isEnabled\":\"enabled\",\"bpmAgentDefPoList\":[{\"procDefKey\":\"leave\"}]}");
		List<Map<String, Object>> agented = tasks(start(ZHANGSAN, "leave-agent", 2));
		// Rows sort by executor, so index 0 is agent 10, holding a task of type AGENT that is
		// owned by 12.
		assertEquals("10", agented.get(0).get("EXECUTOR_"));
		assertEquals("AGENT", agented.get(0).get("TASK_TYPE_"));
		assertEquals("12", agented.get(0).get("OWNER_ID_"));
		// Exactly one running assignee change, from owner 12 to executor 10, must be recorded for
		// that task.
		assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM IBPS_BPM_TASK_CHANGE C JOIN IBPS_BPM_TASK_CHANGE_ASSIGN A ON A.TASK_CHANGE_ID_ = C.ID_ WHERE C.TASK_ID_ = ? AND C.CHANGE_TYPE_ = 'assignee' AND C.STATUS_ = 'running' AND C.OWNER_ID_ = '12' AND A.EXECUTOR_ = '10'", Integer.class, agented.get(0).get("ID_")));

		// DATEADD moves the agent's expiry to one day before now, so the agent no longer applies
		// to new starts.
		jdbcTemplate.update("UPDATE IBPS_BPM_AGENT SET EXPIRY_TIME_ = DATEADD('DAY', -1, CURRENT_TIMESTAMP) WHERE DELEGATOR_ID_ = '12'");
		// Without the agent, 12 is assigned directly again and sorts second, after 11.
		assertEquals("12", tasks(start(ZHANGSAN, "leave-noagent", 2)).get(1).get("EXECUTOR_"));
	}

	@Test
	public void failuresAndChecks() throws Exception {
		// Retrying a start for an unknown definition keeps the record, counts one attempt and
		// stores a message naming the id.
		JsonNode kept = retry(ZHANGSAN, "bpmInst", "startProcInst", "{\"defId\":\"no-such-def\"}");
		assertEquals(1, kept.get("repeatTimes").asInt());
		assertTrue(kept.get("retMsg").asText().contains("no-such-def"));

		assertEquals(StateEnum.ERROR_DATA_INCOMPLETE.getCode(), post(ZHANGSAN, "/bpm/taskSpec/agreeToDestNodeByData", "{\"dataId\":\"x\"}").get("state").asInt());

		// ZHANGSAN starts this instance but is not a UserTask1 assignee, so agreeing returns the
		// permission state. An unknown task id gives the no-task state instead.
		String taskId = (String) tasks(start(ZHANGSAN, "leave-perm", 2)).get(0).get("ID_");
		assertEquals(StateEnum.ERROR_BPMN_PERMISSION_TASK.getCode(), post(ZHANGSAN, "/bpm/task/agreeBatch", "{\"taskIds\":\"" + taskId + "\"}").get("state").asInt());
		assertEquals(StateEnum.ERROR_BPMN_NO_TASK.getCode(), post(ZHANGSAN, "/bpm/task/agreeBatch", "{\"taskIds\":\"no-such-task\"}").get("state").asInt());
	}
}
