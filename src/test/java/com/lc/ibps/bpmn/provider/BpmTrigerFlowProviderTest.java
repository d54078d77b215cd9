/*
 * Saves a trigger from UserTask2 of def-leave to the purchase process together with two parameter
 * mappings, then reads it back in several forms and removes it. Several endpoints return their
 * attributes as a JSON text inside the response, which is parsed again with JSON to count the
 * entries. Removing the trigger is expected to delete its parameter rows as well.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.AbstractProviderTest;

import org.junit.jupiter.api.Test;

/**
 * 触发新流程：级联保存、读取、已配置参数、目标和源业务对象属性、级联删除
 */
public class BpmTrigerFlowProviderTest extends AbstractProviderTest {
	/**
	 * Parses attrs fields that arrive as JSON text rather than as nested JSON.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();

	@Test
	public void trigerFlowWithParams() throws Exception {
		// Both mappings read the source attribute days and are saved in the same call as the
		// trigger.
		post(ZHANGSAN, "/bpm/trigerFlow/save", "{\"defId\":\"def-leave\",\"nodeId\":\"UserTask2\",\"trigerFlowKey\":\"purchase\",\"trigerFlowName\":\"采购流程\","
				+ "\"bpmTrigerParamPoList\":[{\"srcAttr\":\"days\",\"destAttr\":\"amount\"},{\"srcAttr\":\"days\",\"destAttr\":\"reason\"}]}");
		JsonNode list = post(ZHANGSAN, "/bpm/trigerFlow/query", request("Q^TRIGER_FLOW_KEY_^S", "purchase", 10)).at("/data/dataResult");
		assertEquals(1, list.size());
		String id = list.get(0).get("id").asText();
		assertEquals(2, get(ZHANGSAN, "/bpm/trigerFlow/get", "id", id).at("/data/bpmTrigerParamPoList").size());
		// The configured-parameter view for this node and target key gives back both saved
		// mappings.
		String attrs = get(ZHANGSAN, "/bpm/trigerFlow/dataRead", "defId", "def-leave", "nodeId", "UserTask2", "defKey", "purchase").at("/data/attrs").asText();
		assertEquals(2, JSON.readTree(attrs).size());

		// The target process purchase has three business-object attributes.
		assertEquals(3, JSON.readTree(get(ZHANGSAN, "/bpm/trigerFlow/destRead", "defKey", "purchase").at("/data/attrs").asText()).size());
		// An unknown target key and a business-object version without attributes each give their
		// own message instead of data.
		assertEquals("目标流程不存在或已被删除", get(ZHANGSAN, "/bpm/trigerFlow/destRead", "defKey", "no-such-key").get("message").asText());
		assertEquals("业务对象没有属性数据", get(ZHANGSAN, "/bpm/trigerFlow/srcRead", "boCode", "purchaseBo", "boVersion", "9").get("message").asText());

		postParams(ZHANGSAN, "/bpm/trigerFlow/remove", "id", id);
		assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM IBPS_BPM_TRIGER_PARAM WHERE TRIGER_FLOW_ID_ = ?", Integer.class, id));
	}
}
