/*
 * Checks the personal office lists on one fixed set of rows: pending by user and groups, shifted
 * and agent tasks, handled, completed, revokable and handled tasks. The list helper returns the
 * row ids in order and, for most lists, also checks that the matching count endpoint gives the
 * same number. Users 10, 11 and 12 are 张三, 李四 and 王五 in the expected names, and the expectations
 * follow from the task assignments, task changes and approvals that load inserts.
 */
package com.lc.ibps.office.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.AbstractProviderTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 个人办公列表：待办（用户与参与者、转办、代理）、已办、办结、可撤销、已办任务，数量与列表一致
 */
public class BpmReceivedProviderTest extends AbstractProviderTest {
	/**
	 * Filter body on process key h5def, also used by BpmStatisticsAndInstHisTest.
	 */
	public static final String DEF = request("Q^PROC_DEF_KEY_^S", "h5def", null);
	/**
	 * Set on the first load; later calls in the same JVM return without inserting again.
	 */
	private static boolean loaded;

	/** 实例 h5i1（张三发起，运行中）、h5i2（张三发起，已结束）、h5i3（王五发起，运行中），及其任务、候选人、任务变更和审批 */
	@BeforeEach
	public void rows() {
		load(jdbcTemplate);
	}

	/**
	 * synchronized so that two callers can't both see the flag unset and insert the same rows
	 * twice.
	 */
	public static synchronized void load(JdbcTemplate jdbc) {
		if (loaded) {
			return;
		}
		loaded = true;
		// The same columns and values go into both the runtime and the history instance tables:
		// h5i2 has ended with result agree, while h5i1 and h5i3 are still running.
		String inst = "(ID_, PROC_DEF_KEY_, PROC_DEF_NAME_, STATUS_, RESULT_TYPE_, CREATE_BY_, END_TIME_) VALUES ('h5i1', 'h5def', 'H5', 'running', NULL, '10', NULL),"
				+ " ('h5i2', 'h5def', 'H5', 'end', 'agree', '10', TIMESTAMP '2024-01-02 00:00:00'), ('h5i3', 'h5def', 'H5', 'running', NULL, '12', NULL)";
		jdbc.update("INSERT INTO IBPS_BPM_INST " + inst);
		jdbc.update("INSERT INTO IBPS_BPM_INST_HIS " + inst);
		// Each task gets a create time one second later than the one before; the pending lists
		// expect the order h5t1 to h5t5. h5t4 is an AGENT task and h5t5 a DELIVERTO task, both
		// owned by user 12.
		jdbc.update("INSERT INTO IBPS_BPM_TASK (ID_, NAME_, PROC_INST_ID_, PROC_DEF_KEY_, NODE_ID_, TASK_TYPE_, OWNER_ID_, CREATE_TIME_) VALUES"
				+ " ('h5t1', 'A', 'h5i1', 'h5def', 'n2', 'NORMAL', NULL, TIMESTAMP '2024-01-01 00:00:01'), ('h5t2', 'B', 'h5i3', 'h5def', 'n3', 'NORMAL', NULL, TIMESTAMP '2024-01-01 00:00:02'),"
				+ " ('h5t3', 'C', 'h5i3', 'h5def', 'n4', 'NORMAL', NULL, TIMESTAMP '2024-01-01 00:00:03'), ('h5t4', 'D', 'h5i3', 'h5def', 'n5', 'AGENT', '12', TIMESTAMP '2024-01-01 00:00:04'),"
				+ " ('h5t5', 'E', 'h5i3', 'h5def', 'n6', 'DELIVERTO', '12', TIMESTAMP '2024-01-01 00:00:05')");
		// User 11 is assigned h5t1, h5t4 and h5t5 directly, and reaches h5t2 through role 201 and
		// h5t3 through org 100.
		jdbc.update("INSERT INTO IBPS_BPM_TASK_ASSIGN (ID_, TASK_ID_, TYPE_, EXECUTOR_) VALUES ('h5s1', 'h5t1', 'employee', '11'), ('h5s2', 'h5t2', 'role', '201'),"
				+ " ('h5s3', 'h5t3', 'org', '100'), ('h5s4', 'h5t4', 'employee', '11'), ('h5s5', 'h5t5', 'employee', '11')");
		// h5c1 is a running assignee change on h5t4 and h5c2 a running shift on h5t5; h5c3, on
		// h5t1, is already finished.
		jdbc.update("INSERT INTO IBPS_BPM_TASK_CHANGE (ID_, TASK_ID_, CHANGE_TYPE_, STATUS_, OWNER_ID_) VALUES ('h5c1', 'h5t4', 'assignee', 'running', '12'),"
				+ " ('h5c2', 'h5t5', 'shift', 'running', '12'), ('h5c3', 'h5t1', 'shift', 'finish', '10')");
		jdbc.update("INSERT INTO IBPS_BPM_TASK_CHANGE_ASSIGN (ID_, TASK_CHANGE_ID_, TYPE_, EXECUTOR_) VALUES ('h5ca1', 'h5c1', 'employee', '11'), ('h5ca2', 'h5c2', 'employee', '11'), ('h5ca3', 'h5c3', 'employee', '11')");
		// User 11 approved on h5i2 and h5i3, and user 10 on h5i1 and h5i2; these rows drive the
		// handled and revokable lists.
		jdbc.update("INSERT INTO IBPS_BPM_APPROVE (ID_, PROC_INST_ID_, TASK_KEY_, AUDITOR_, STATUS_, COMPLETE_TIME_) VALUES ('h5a1', 'h5i1', 'n1', '10', 'agree', TIMESTAMP '2024-01-01 00:00:00'),"
				+ " ('h5a2', 'h5i2', 'n1', '11', 'agree', TIMESTAMP '2024-01-01 00:00:00'), ('h5a3', 'h5i2', 'n2', '10', 'agree', TIMESTAMP '2024-01-01 00:00:09'),"
				+ " ('h5a4', 'h5i3', 'n1', '11', 'agree', TIMESTAMP '2024-01-01 00:00:00')");
	}

	/** 列表的id，逗号分隔，并断言其数量接口与列表长度一致 */
	private String list(String token, String path, String body) throws Exception {
		// Some endpoints return a page with dataResult and others a bare array under data, so both
		// forms are accepted.
		JsonNode page = post(token, "/office/bpmReceived/" + path, body).at("/data");
		JsonNode data = page.has("dataResult") ? page.get("dataResult") : page;
		List<String> ids = new ArrayList<String>();
		data.forEach(row -> ids.add(row.get("id").asText()));
		String countPath = path.equals("handled") ? "handledCount" : path + "Count";
		// These three lists have no count endpoint to compare with; for the rest the path is the
		// failure message, so a wrong count names its list.
		if (!path.equals("pendingMatters") && !path.equals("myHandled") && !path.equals("handledRevokable")) {
			assertEquals(ids.size(), post(token, "/office/bpmReceived/" + countPath, body).at("/data").asInt(), path);
		}
		return String.join(",", ids);
	}

	@Test
	public void pendingByUserAndGroups() throws Exception {
		// LISI sees all five tasks through user, role and org, while the per-type lists split them
		// by how the task reaches him.
		assertEquals("h5t1,h5t2,h5t3,h5t4,h5t5", list(LISI, "pending", DEF));
		assertEquals("h5t1,h5t4,h5t5", list(LISI, "pending4User", DEF));
		assertEquals("h5t2", list(LISI, "pending4Role", DEF));
		assertEquals("h5t3", list(LISI, "pending4Org", DEF));
		assertEquals("", list(LISI, "pending4Position", DEF));
		// WANGWU has role 201 but not org 100, and ZHANGSAN reaches only h5t3, through org 100.
		assertEquals("h5t2", list(WANGWU, "pending4Role", DEF));
		assertEquals("", list(WANGWU, "pending4Org", DEF));
		assertEquals("h5t3", list(ZHANGSAN, "pending", DEF));
		// The taskType parameter AGENT narrows LISI's pending list to h5t4.
		assertEquals("h5t4", list(LISI, "pending", "{\"parameters\":[{\"key\":\"Q^PROC_DEF_KEY_^S\",\"value\":\"h5def\"},{\"key\":\"taskType\",\"value\":\"AGENT\"}]}"));
	}

	@Test
	public void shiftAndAssignee() throws Exception {
		assertEquals("h5t5", list(LISI, "pending4Shift", DEF));
		assertEquals("h5t4", list(LISI, "pending4Assignee", DEF));
		// The owner of the assignee task is user 12, so ownerName is 王五.
		assertEquals("王五", post(LISI, "/office/bpmReceived/pending4Assignee", DEF).at("/data/dataResult/0/ownerName").asText());
	}

	@Test
	public void pendingMattersGivesStarter() throws Exception {
		// pendingMatters gives a bare array, and each row carries the name of the instance's
		// starter.
		JsonNode first = post(LISI, "/office/bpmReceived/pendingMatters", DEF).at("/data/0");
		assertEquals("h5t1", first.get("id").asText());
		assertEquals("张三", first.get("instCreator").asText());
	}

	@Test
	public void handledAndCompleted() throws Exception {
		// LISI approved in h5i2 and h5i3; the end flag keeps only the ended or only the running
		// one.
		assertEquals("h5i2,h5i3", list(LISI, "handled", DEF));
		// Each entry is "end flag:expected ids", split on the colon.
		for (String end : new String[] {"true:h5i2", "false:h5i3"}) {
			String body = "{\"parameters\":[{\"key\":\"Q^PROC_DEF_KEY_^S\",\"value\":\"h5def\"},{\"key\":\"end\",\"value\":\"" + end.split(":")[0] + "\"}]}";
			assertEquals(end.split(":")[1], list(LISI, "handled", body));
		}
		assertEquals("h5i2", list(LISI, "handledEnd", DEF));
		assertEquals("h5i2,h5i3", list(LISI, "myHandled", DEF));
		// The running instance h5i3 lists the nodes of all its open tasks in curNode,
		// comma-joined.
		assertEquals("n3,n4,n5,n6", post(LISI, "/office/bpmReceived/myHandled", DEF).at("/data/dataResult/1/curNode").asText());
		assertEquals("h5i2", list(ZHANGSAN, "completed", DEF));
		// Only a running instance the caller approved in can be revoked: h5i3 for LISI and h5i1
		// for ZHANGSAN; h5i2 has already ended.
		assertEquals("h5i3", list(LISI, "handledRevokable", DEF));
		assertEquals("h5i1", list(ZHANGSAN, "handledRevokable", DEF));
		// handledTask lists LISI's approval records in the three instances: h5a2 and h5a4.
		assertEquals("h5a2,h5a4", list(LISI, "handledTask", request("Q^PROC_INST_ID_^SIN", "h5i1,h5i2,h5i3", 10)));
	}
}
