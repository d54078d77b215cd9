/*
 * Saves two reminder settings on UserTask1 of def-purchase, one tied to SignTask1 and one without
 * a related node. It then lists them, reads the edit data, and removes the first listed one, so
 * that exactly one is left.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.AbstractProviderTest;

import org.junit.jupiter.api.Test;

/**
 * 任务催办设置：保存、按节点列出、编辑数据（当前节点在首位、消息类型）、删除
 */
public class BpmTaskReminderProviderTest extends AbstractProviderTest {

	@Test
	public void reminderLifecycle() throws Exception {
		// Each save is a separate setting for the same node, and the listing below expects both.
		post(ZHANGSAN, "/bpm/taskReminder/save", "{\"procDefId\":\"def-purchase\",\"nodeId\":\"UserTask1\",\"name\":\"确认催办\",\"relNodeId\":\"SignTask1\",\"dueTime\":60,\"msgType\":\"inner\"}");
		post(ZHANGSAN, "/bpm/taskReminder/save", "{\"procDefId\":\"def-purchase\",\"nodeId\":\"UserTask1\",\"name\":\"再次催办\",\"dueTime\":120,\"msgType\":\"mail\"}");
		JsonNode list = get(ZHANGSAN, "/bpm/taskReminder/findByDefIdAndNodeId", "procDefId", "def-purchase", "nodeId", "UserTask1").at("/data/dataResult");
		assertEquals(2, list.size());

		JsonNode edit = get(ZHANGSAN, "/bpm/taskReminder/get", "procDefId", "def-purchase", "nodeId", "UserTask1").get("data");
		// The edit data puts the current node first, followed by the other node definitions of
		// def-purchase, five in total.
		assertEquals("UserTask1", edit.at("/bpmNodeDefs/0/nodeId").asText());
		assertEquals(5, edit.get("bpmNodeDefs").size());
		// The first message type offered is inner.
		assertEquals("inner", edit.at("/messageTypes/0/key").asText());

		assertEquals("删除任务催办设置成功", postParams(ZHANGSAN, "/bpm/taskReminder/remove", "id", list.get(0).get("id").asText()).get("message").asText());
		assertEquals(1, get(ZHANGSAN, "/bpm/taskReminder/findByDefIdAndNodeId", "procDefId", "def-purchase", "nodeId", "UserTask1").at("/data/dataResult").size());
	}
}
