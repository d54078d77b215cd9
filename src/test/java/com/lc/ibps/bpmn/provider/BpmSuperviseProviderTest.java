/*
 * Fills one supervise setting with two supervisor users and three tasks, then runs the supervise
 * job and counts the records it writes. Only sv7t1 and sv7t2 are on node h7n1 of h7proc, so with
 * two supervisors the job is expected to write 2 × 2 = 4 records, and none for sv7t3 on h7n2.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.AbstractProviderTest;

import org.junit.jupiter.api.Test;

/**
 * 流程督办：督办设置的流程、节点上每个运行中的任务向每个督办人写督办记录
 */
public class BpmSuperviseProviderTest extends AbstractProviderTest {

	@Test
	public void executeWritesRecords() throws Exception {
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_SUPERVISE (ID_, PROC_DEF_KEY_, NODE_ID_, CONTENT_) VALUES ('sv7', 'h7proc', 'h7n1', '请尽快处理')");
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_SUPERVISE_USER (ID_, SUPERVISE_ID_, USER_ID_) VALUES ('sv7u1', 'sv7', '10'), ('sv7u2', 'sv7', '11')");
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK (ID_, PROC_INST_ID_, PROC_DEF_KEY_, NODE_ID_) VALUES ('sv7t1', 'sv7i1', 'h7proc', 'h7n1'),"
				+ " ('sv7t2', 'sv7i2', 'h7proc', 'h7n1'), ('sv7t3', 'sv7i3', 'h7proc', 'h7n2')");
		// The execute endpoint takes no parameters and works from the stored settings alone.
		assertEquals(200, postParams(ADMIN, "/bpm/supervise/execute").get("state").asInt());

		JsonNode recs = post(ADMIN, "/bpm/taskSuperviseRec/query", request("Q^SUPERVISE_ID_^S", "sv7", null)).at("/data/dataResult");
		assertEquals(4, recs.size());
		// One task gives one record per supervisor, so 2.
		assertEquals(2, post(ADMIN, "/bpm/taskSuperviseRec/query", request("Q^TASK_ID_^S", "sv7t1", null)).at("/data/dataResult").size());
		// Each record takes its content from the setting.
		assertEquals("请尽快处理", recs.get(0).get("content").asText());
	}
}
