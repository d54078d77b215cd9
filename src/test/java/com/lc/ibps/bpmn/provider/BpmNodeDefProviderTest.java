/*
 * Tests the node-definition endpoints against the sample definitions def-leave and def-purchase.
 * Each response is read as JSON, one field is collected from every element of an array, and the
 * list is compared as a string, so both content and order count. The loop case stores its own
 * small BPMN definition first with MERGE, which replaces the row on a rerun instead of failing on
 * the key.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.AbstractProviderTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 流程节点配置：后续和之前的节点、人员条件、插件、流程变量（示例流程 def-leave、def-purchase）
 */
public class BpmNodeDefProviderTest extends AbstractProviderTest {

	/**
	 * Collects the text of one field from each array element, in array order, so that
	 * List.toString gives a form like "[a, b]" for the assertions. Jackson's get returns null for
	 * a missing field, so an element without the field makes asText throw.
	 */
	private static List<String> texts(JsonNode array, String field) {
		List<String> list = new ArrayList<String>();
		array.forEach(n -> list.add(n.get(field).asText()));
		return list;
	}

	@Test
	public void outgoingAndPrecedingNodes() throws Exception {
		// The outgoing list for UserTask1 is expected to hold the gateway and the nodes behind it
		// up to the end event, not just the direct successor.
		JsonNode after = get(ZHANGSAN, "/bpm/nodeDef/getOutgoingNodes", "defId", "def-leave", "nodeId", "UserTask1").get("data");
		assertEquals("[Gateway1, UserTask2, EndEvent1]", texts(after, "nodeId").toString());
		// 退回到前面节点的回路
		jdbcTemplate.update("MERGE INTO IBPS_BPM_DEFINE (ID_, NAME_, DEF_KEY_, VERSION_, STATUS_, BPMN_XML_) KEY (ID_) VALUES ('def-loop', '回路', 'loop', 1, 'deploy', ?)",
				"<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\"><process id=\"loop\"><startEvent id=\"S\"/><userTask id=\"A\"/><userTask id=\"B\"/><endEvent id=\"E\"/>"
				+ "<sequenceFlow id=\"F1\" sourceRef=\"S\" targetRef=\"A\"/><sequenceFlow id=\"F2\" sourceRef=\"A\" targetRef=\"B\"/>"
				+ "<sequenceFlow id=\"F3\" sourceRef=\"B\" targetRef=\"A\"/><sequenceFlow id=\"F4\" sourceRef=\"B\" targetRef=\"E\"/></process></definitions>");
		// The flows are S→A, A→B, B→A and B→E, so from A the result is B, then A reached back
		// through F3, then E; A appears once and the list stays finite despite the cycle.
		assertEquals("[B, A, E]", texts(get(ZHANGSAN, "/bpm/nodeDef/getOutgoingNodes", "defId", "def-loop", "nodeId", "A").get("data"), "nodeId").toString());
		// The preceding nodes come under data.nodeDefList rather than data, with the nearer
		// Gateway1 before UserTask1.
		JsonNode before = get(ZHANGSAN, "/bpm/nodeDef/sameNodeDialog", "defId", "def-leave", "nodeId", "UserTask2").at("/data/nodeDefList");
		assertEquals("[Gateway1, UserTask1]", texts(before, "nodeId").toString());
	}

	@Test
	public void userConditionsAndPlugins() throws Exception {
		// The value of conditionArray is itself a JSON string inside the request JSON, so its
		// quotes are escaped twice; it asks for the users with ids 11 and 12.
		String body = "{\"parameters\":[{\"key\":\"conditionArray\",\"value\":\"[{\\\"type\\\":\\\"user\\\",\\\"ids\\\":\\\"11,12\\\"}]\"}]}";
		assertEquals("[李四, 王五]", texts(post(ZHANGSAN, "/bpm/nodeDef/previewCondition", body).at("/data/dataResult"), "fullname").toString());
		JsonNode edit = get(ZHANGSAN, "/bpm/nodeDef/conditionEdit", "nodeType", "signTask").get("data");
		assertEquals("extract", edit.get("extract").asText());
		// The user plugin titles come back in a fixed order, and the assertion depends on that
		// order.
		assertEquals("[用户, 发起人, 组织, 角色, 岗位, 群组]", texts(edit.get("nodeUserPluginList"), "title").toString());
	}

	@Test
	public void variablesAndAutoTaskPlugin() throws Exception {
		// With includeBpmConstants true, the expected keys are the business-object attributes,
		// then the process variables, then the two constants at the end.
		JsonNode vars = get(ZHANGSAN, "/bpm/nodeDef/flowVar", "defId", "def-purchase", "nodeId", "SignTask1", "includeBpmConstants", "true").get("data");
		assertEquals("[purchaseBo.item, purchaseBo.amount, purchaseBo.reason, urgent, signResult, startUser, bizKey]", texts(vars, "key").toString());
		JsonNode nodeVars = get(ZHANGSAN, "/bpm/nodeDef/getNodeVariable", "defId", "def-purchase", "nodeId", "UserTask1").get("data");
		assertEquals("[urgent]", texts(nodeVars, "key").toString());
		JsonNode plugin = get(ZHANGSAN, "/bpm/nodeDef/autoTaskPluginGet", "defId", "def-purchase", "nodeId", "ServiceTask1", "pluginType", "serviceTask").get("data");
		assertEquals("/purchase/register", plugin.at("/bpmPluginDef/url").asText());
		// bpmPluginDefJson is a JSON string compared as text, so a change in key order or spacing
		// fails the test even when the content is the same.
		assertEquals("{\"url\":\"/purchase/register\",\"method\":\"POST\"}", plugin.get("bpmPluginDefJson").asText());
	}
}
