/*
 * Checks the definition reader against def-leave and def-purchase, and the user-plugin helper
 * against condition JSON. The first test covers definition attributes, an unknown id, node types,
 * a gateway's branches and conditions, and node user conditions. The second covers how role,
 * starter, org and user conditions expand into executors or users, and that an unknown type is
 * rejected.
 */
package com.lc.ibps.bpmn.define;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.AbstractProviderTest;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.identity.IUserPluginQueryHelper;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.Collections;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

/**
 * 定义读取器（网关分支、节点类型、属性、之前的节点）和节点人员插件（展开参与者、发起人、未知类型）
 */
public class BpmDefineReaderTest extends AbstractProviderTest {
	@Resource
	private IBpmDefineReader reader;
	@Resource
	private IUserPluginQueryHelper helper;

	@Test
	public void readsDefinitions() {
		IBpmProcDefine<IBpmProcExtendDefine> leave = reader.getBpmProcDefine("def-leave");
		assertEquals("leave", leave.getDefKey());
		assertEquals("请假流程", leave.getName());
		assertTrue(leave.getBpmProcExtendDefine().getExtendAttributes().isAllowTransTo());
		assertFalse(reader.getBpmProcDefine("def-purchase").getBpmProcExtendDefine().getExtendAttributes().isAllowTransTo());
		// An unknown definition id yields null rather than an exception.
		assertNull(reader.getBpmProcDefine("no-such-def"));

		IBpmNodeDefine gateway = reader.getNode("def-leave", "Gateway1");
		assertEquals(NodeType.EXCLUSIVEGATEWAY, gateway.getType());
		// The gateway has two outgoing nodes, but the condition map has only one entry: only the
		// UserTask2 branch carries a condition, days > 3.
		assertEquals(2, gateway.getOutgoingNodeList().size());
		assertEquals(Collections.singletonMap("UserTask2", "days > 3"), gateway.getOutgoingConditions());
		assertEquals(0, reader.findNodeNoStartEndBehand("def-leave", "UserTask1").size());

		IBpmNodeDefine sign = reader.getNode("def-purchase", "SignTask1");
		assertEquals(NodeType.SIGNTASK, sign.getType());
		// User conditions come back as the raw JSON text stored on the node, without being parsed.
		assertEquals("[{\"type\":\"role\",\"ids\":\"201\"}]", sign.getUserConditions());
		assertEquals(NodeType.SERVICETASK, reader.getNode("def-purchase", "ServiceTask1").getType());
	}

	@Test
	public void userPlugins() {
		String conditions = "[{\"type\":\"role\",\"ids\":\"201\"},{\"type\":\"starter\"},{\"type\":\"org\",\"ids\":\"201\"},{\"type\":\"user\",\"ids\":\"99\"}]";
		// Of the four conditions, only two produce entries. Role 201 appears as itself, and the
		// starter resolves through the startUser variable to employee 10. Org 201 and user 99
		// contribute nothing.
		assertEquals("[{type=role, id=201, name=普通员工}, {type=employee, id=10, name=张三}]",
				helper.queryExecutorsByConditions(conditions, Collections.singletonMap("startUser", "10")).toString());
		// Here org 100 expands to user 10 and user 11 is looked up directly. A null variable map
		// is accepted.
		assertEquals("[{id=10, name=张三}, {id=11, name=李四}]",
				helper.queryUsersByConditions("[{\"type\":\"org\",\"ids\":\"100\"},{\"type\":\"user\",\"ids\":\"11\"}]", null).toString());
		// An unrecognised type such as boss raises IllegalArgumentException instead of being
		// skipped.
		assertThrows(IllegalArgumentException.class, () -> helper.queryUsersByConditions("[{\"type\":\"boss\",\"ids\":\"1\"}]", null));
	}
}
