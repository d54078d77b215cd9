/*
 * Takes one task through the shift cycle: create it for user 10, read the default change data,
 * shift it to users 11 and 12, query the change, cancel it and remove it. After each step the task
 * row and its assignment rows are read straight from the database to check the side effects of the
 * endpoint. The second test checks that invalid saves are refused and leave the task untouched.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.AbstractProviderTest;

import org.junit.jupiter.api.Test;

/**
 * 流程任务变更：由任务生成、转办给两人、查询、取消转办交还所有人、级联删除
 */
public class BpmTaskChangeProviderTest extends AbstractProviderTest {

	/**
	 * Inserts a NORMAL task with one employee assignment to user 10; the instance id is "i-" plus
	 * the task id, built with SQL ||, and the assignment id is "a-" plus the task id.
	 */
	private void task(String id) {
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK (ID_, NAME_, SUBJECT_, PROC_INST_ID_, NODE_ID_, TASK_TYPE_) VALUES (?, '部门审批', '张三请假', 'i-' || ?, 'n1', 'NORMAL')", id, id);
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_ASSIGN (ID_, TASK_ID_, TYPE_, EXECUTOR_) VALUES (?, ?, 'employee', '10')", "a-" + id, id);
	}

	/**
	 * Lists the employee executors of a task, sorted and comma-joined; this gives an empty string
	 * when there are none.
	 */
	private String executors(String taskId) {
		return String.join(",", jdbcTemplate.queryForList("SELECT EXECUTOR_ FROM IBPS_BPM_TASK_ASSIGN WHERE TASK_ID_ = ? AND TYPE_ = 'employee' ORDER BY EXECUTOR_", String.class, taskId));
	}

	/**
	 * Spring's queryForObject throws when no row matches, so this is only called for tasks that
	 * exist.
	 */
	private String taskType(String taskId) {
		return jdbcTemplate.queryForObject("SELECT TASK_TYPE_ FROM IBPS_BPM_TASK WHERE ID_ = ?", String.class, taskId);
	}

	@Test
	public void shiftQueryCancelRemove() throws Exception {
		task("tc-1");
		// For a plain task, the edit data is a shift owned by 张三, the owner of user 10's
		// assignment.
		JsonNode change = get(ZHANGSAN, "/bpm/taskChange/edit", "taskId", "tc-1").get("data");
		assertEquals("部门审批", change.get("taskName").asText());
		assertEquals("张三", change.get("ownerName").asText());
		assertEquals("shift", change.get("changeType").asText());

		// Adds the executor list to the edit JSON by replacing its final closing brace, which
		// relies on toString giving compact JSON that ends in "}".
		String json = change.toString().replaceFirst("\\}$", ",\"bpmTaskChangeAssignPoList\":[{\"executor\":\"11\"},{\"executor\":\"12\"}]}");
		assertEquals("转办成功", post(ZHANGSAN, "/bpm/taskChange/save", json).get("message").asText());
		// A saved shift makes the task DELIVERTO, replaces its executors with 11 and 12, and
		// records the old executor 10 as OWNER_ID_.
		assertEquals("DELIVERTO", taskType("tc-1"));
		assertEquals("11,12", executors("tc-1"));
		assertEquals("10", jdbcTemplate.queryForObject("SELECT OWNER_ID_ FROM IBPS_BPM_TASK WHERE ID_ = 'tc-1'", String.class));

		String filter = request("Q^TASK_ID_^S", "tc-1", 10);
		JsonNode list = post(ZHANGSAN, "/bpm/taskChange/query", filter).at("/data/dataResult");
		assertEquals(1, list.size());
		assertEquals("running", list.get(0).get("status").asText());
		assertEquals("张三", list.get(0).get("ownerName").asText());
		assertEquals(1, post(ZHANGSAN, "/bpm/taskChange/queryCount", filter).get("data").asInt());
		// The same filter returns 0 for LISI, so the change query only covers the caller's own
		// changes.
		assertEquals(0, post(LISI, "/bpm/taskChange/queryCount", filter).get("data").asInt());
		String id = list.get(0).get("id").asText();
		assertTrue(get(ZHANGSAN, "/bpm/taskChange/query2").get("data").toString().contains(id));
		assertEquals(2, get(ZHANGSAN, "/bpm/taskChange/get", "id", id).at("/data/bpmTaskChangeAssignPoList").size());

		// Cancelling is expected to set the change to cancel and give the task back: type NORMAL
		// and executor 10 again.
		assertEquals(200, postParams(ZHANGSAN, "/bpm/taskChange/setStatus", "id", id).get("state").asInt());
		assertEquals("cancel", jdbcTemplate.queryForObject("SELECT STATUS_ FROM IBPS_BPM_TASK_CHANGE WHERE ID_ = ?", String.class, id));
		assertEquals("NORMAL", taskType("tc-1"));
		assertEquals("10", executors("tc-1"));

		// Removing the change must also delete its assign rows, which the count on
		// IBPS_BPM_TASK_CHANGE_ASSIGN checks.
		postParams(ZHANGSAN, "/bpm/taskChange/remove", "id", id);
		assertEquals(0, post(ZHANGSAN, "/bpm/taskChange/queryCount", filter).get("data").asInt());
		assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM IBPS_BPM_TASK_CHANGE_ASSIGN WHERE TASK_CHANGE_ID_ = ?", Integer.class, id));
	}

	@Test
	public void shiftNeedsTaskAndExecutors() throws Exception {
		task("tc-2");
		// A task id with no task gives 600007; a real task with no executor list gives 500100;
		// neither save changes the task or its executors.
		assertEquals(600007, post(ZHANGSAN, "/bpm/taskChange/save", "{\"taskId\":\"tc-none\",\"bpmTaskChangeAssignPoList\":[{\"executor\":\"11\"}]}").get("state").asInt());
		assertEquals(500100, post(ZHANGSAN, "/bpm/taskChange/save", "{\"taskId\":\"tc-2\"}").get("state").asInt());
		assertEquals("NORMAL", taskType("tc-2"));
		assertEquals("10", executors("tc-2"));
	}
}
