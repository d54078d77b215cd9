/*
 * Inserts two approval rows for instance inst-ap straight into the table. It then checks that the
 * query filter returns both, that get maps AUDITOR_ to auditor, and that the oper-type enum list
 * starts with the key start.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.AbstractProviderTest;

import org.junit.jupiter.api.Test;

/**
 * 审批历史：列表和明细，以及操作类型
 */
public class BpmApproveHisProviderTest extends AbstractProviderTest {

	@Test
	public void listAndGet() throws Exception {
		jdbcTemplate.update("INSERT INTO IBPS_BPM_APPROVE (ID_, PROC_INST_ID_, AUDITOR_, STATUS_) VALUES ('ap1', 'inst-ap', '10', 'agree'), ('ap2', 'inst-ap', '11', 'oppose')");
		JsonNode list = post(ADMIN, "/bpm/approveHis/query", request("Q^PROC_INST_ID_^S", "inst-ap", null)).at("/data/dataResult");
		assertEquals(2, list.size());
		assertEquals("11", get(ADMIN, "/bpm/approveHis/get", "id", "ap2").at("/data/auditor").asText());
		assertEquals("start", get(ADMIN, "/bpm/operLog/bpmOperTypeEnumList").at("/data/0/key").asText());
	}
}
