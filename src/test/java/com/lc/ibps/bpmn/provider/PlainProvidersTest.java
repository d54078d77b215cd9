/*
 * Runs the same save, query, get and remove cycle against eight single-table endpoints, one CSV
 * row each. A row gives the base path, the name of the id parameter that remove takes, the column
 * for the Q^ filter, and a JSON template whose %s is filled with a tagged value. Using the tag as
 * a prefix keeps each row's data apart from the other rows' data.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.AbstractProviderTest;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * 单表的服务：保存两条，按 Q^ 条件和分页查询，按id读取，删除
 */
public class PlainProvidersTest extends AbstractProviderTest {

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"/bpm/agentDef|ids|PROC_DEF_KEY_|{\"agentId\":\"a1\",\"procDefKey\":\"%s\"}",
			"/bpm/agentCondition|ids|PROC_DEF_KEY_|{\"agentId\":\"a1\",\"procDefKey\":\"%s\",\"condition\":\"return true\"}",
			"/bpm/operLog|id|OPER_TYPE_|{\"procInstId\":\"i1\",\"operType\":\"%s\",\"createBy\":\"10\"}",
			"/bpm/taskChangeAssign|id|EXECUTOR_|{\"taskChangeId\":\"c1\",\"type\":\"employee\",\"executor\":\"%s\"}",
			"/bpm/taskSupervise|ids|NAME_|{\"name\":\"%s\",\"procDefKey\":\"leave\",\"nodeId\":\"n1\"}",
			"/bpm/taskSuperviseRec|ids|CONTENT_|{\"superviseId\":\"s1\",\"taskId\":\"t1\",\"content\":\"%s\"}",
			"/bpm/taskSuperviseUser|ids|USER_NAME_|{\"superviseId\":\"s1\",\"userId\":\"10\",\"userName\":\"%s\"}",
			"/bpm/trigerParam|id|SRC_ATTR_|{\"trigerFlowId\":\"f1\",\"srcAttr\":\"%s\",\"destAttr\":\"d\"}" })
	public void saveQueryGetRemove(String base, String removeParam, String column, String json) throws Exception {
		// Drops the five characters "/bpm/", so "/bpm/agentDef" gives "agentDef" and the saved
		// values "agentDef-one" and "agentDef-two".
		String tag = base.substring(5);
		// Only the first save checks state 200; the second just supplies another row for the
		// paging check.
		assertEquals(200, post(ZHANGSAN, base + "/save", String.format(json, tag + "-one")).get("state").asInt());
		post(ZHANGSAN, base + "/save", String.format(json, tag + "-two"));

		// ^SL filters with LIKE on the prefix "agentDef-", and a page size of 1 gives a total
		// count of 2 with one row on the page.
		JsonNode page = post(ZHANGSAN, base + "/query", request("Q^" + column + "^SL", tag + "-", 1)).get("data");
		assertEquals(2, page.at("/pageResult/totalCount").asInt());
		assertEquals(1, page.get("dataResult").size());

		// ^S is an exact match, so only the "-one" row comes back.
		JsonNode one = post(ZHANGSAN, base + "/query", request("Q^" + column + "^S", tag + "-one", null)).at("/data/dataResult");
		assertEquals(1, one.size());
		String id = one.get(0).get("id").asText();
		assertEquals(id, get(ZHANGSAN, base + "/get", "id", id).at("/data/id").asText());
		// Only the operation log has a creator name to check; createBy 10 resolves to 张三.
		if ("/bpm/operLog".equals(base)) {
			assertEquals("张三", one.get(0).get("creator").asText());
		}

		assertTrue(postParams(ZHANGSAN, base + "/remove", removeParam, id).get("message").asText().startsWith("删除"));
		// With no page size the LIKE query returns every match, and only the "-two" row is left.
		assertEquals(1, post(ZHANGSAN, base + "/query", request("Q^" + column + "^SL", tag + "-", null)).at("/data/dataResult").size());
	}
}
