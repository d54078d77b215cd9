/*
 * Drives the agent endpoints end to end. Two agents are saved by different callers, then listing,
 * reading by id, disabling and removal are checked. The test finishes with SQL counts showing that
 * the child rows were deleted along with the parent.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.AbstractProviderTest;

import org.junit.jupiter.api.Test;

/**
 * 流程代理：级联保存、读取、删除，按委托人过滤，启用禁用
 */
public class BpmAgentProviderTest extends AbstractProviderTest {

	@Test
	public void agentCascadeAndDelegatorFilter() throws Exception {
		// Saves an agent from delegator 10 to agenter 11, limited to the leave process, with one
		// conditional rule that sends matches to 12. Both child lists are saved in the same call.
		post(ZHANGSAN, "/bpm/agent/save", "{\"title\":\"张三出差\",\"delegatorId\":\"10\",\"agenterId\":\"11\",\"agentType\":\"part\",\"isEnabled\":\"enabled\","
				+ "\"bpmAgentDefPoList\":[{\"procDefKey\":\"leave\"}],\"bpmAgentConditionPoList\":[{\"procDefKey\":\"leave\",\"condition\":\"return true\",\"agenterId\":\"12\"}]}");
		// A second, disabled agent with delegator 12, which the ZHANGSAN query below must not
		// return.
		post(WANGWU, "/bpm/agent/save", "{\"title\":\"王五休假\",\"delegatorId\":\"12\",\"agenterId\":\"10\",\"agentType\":\"all\",\"isEnabled\":\"disabled\"}");

		JsonNode own = post(ZHANGSAN, "/bpm/agent/query", "{}").at("/data/dataResult");
		// Exactly one row shows that the list is limited to the caller's own agents. Delegator and
		// agenter names are filled in from their ids.
		assertEquals(1, own.size());
		assertEquals("张三", own.get(0).get("delegatorName").asText());
		assertEquals("李四", own.get(0).get("agenterName").asText());
		// The check uses >= 2, so other agents already in the table do not break it.
		assertTrue(post(ADMIN, "/bpm/agent/query", "{}").at("/data/dataResult").size() >= 2);

		String id = own.get(0).get("id").asText();
		JsonNode agent = get(ZHANGSAN, "/bpm/agent/get", "id", id).get("data");
		assertEquals("leave", agent.at("/bpmAgentDefPoList/0/procDefKey").asText());
		assertEquals("12", agent.at("/bpmAgentConditionPoList/0/agenterId").asText());
		// 别人的代理按id也查不到，超级管理员可以
		assertTrue(get(WANGWU, "/bpm/agent/get", "id", id).path("data").isMissingNode());
		assertEquals("10", get(ADMIN, "/bpm/agent/get", "id", id).at("/data/delegatorId").asText());

		assertEquals("禁用流程代理成功", postParams(ZHANGSAN, "/bpm/agent/setEnable", "id", id, "isEnabled", "disabled").get("message").asText());
		assertEquals("disabled", get(ZHANGSAN, "/bpm/agent/get", "id", id).at("/data/isEnabled").asText());

		// Removal must also delete the def and condition child rows, which are checked by SQL
		// counts on AGENT_ID_.
		postParams(ZHANGSAN, "/bpm/agent/remove", "ids", id);
		assertEquals(0, post(ZHANGSAN, "/bpm/agent/query", "{}").at("/data/dataResult").size());
		assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM IBPS_BPM_AGENT_DEF WHERE AGENT_ID_ = ?", Integer.class, id));
		assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM IBPS_BPM_AGENT_CONDITION WHERE AGENT_ID_ = ?", Integer.class, id));
	}
}
