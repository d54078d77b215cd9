/*
 * Checks the query rules on the operation-log endpoint: Q^ operators, sorting, paging and rejected
 * filters. It also checks how ContextUtil turns an access token into the current user. jdbcQuery
 * posts as ADMIN and returns the data rows.
 */
package com.lc.ibps.cloud.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.AbstractProviderTest;
import com.lc.ibps.base.web.context.ContextUtil;

import org.junit.jupiter.api.Test;

/**
 * 查询规则（Q^ 条件、排序、分页）和令牌对应的用户
 */
public class GenericProviderTest extends AbstractProviderTest {

	@Test
	public void queryRules() throws Exception {
		jdbcTemplate.update("INSERT INTO IBPS_BPM_OPER_LOG (ID_, PROC_INST_ID_, CREATE_BY_) VALUES ('q1', 'qi', '1'), ('q2', 'qi', '2'), ('q3', 'qi', '3')");
		// ^SIN takes a comma-separated list of values, and the DESC sort on ID_ puts q3 before q1.
		JsonNode in = jdbcQuery("{\"parameters\":[{\"key\":\"Q^ID_^SIN\",\"value\":\"q1,q3\"}],\"sorts\":[{\"field\":\"ID_\",\"order\":\"DESC\"}]}");
		assertEquals("q3", in.get(0).get("id").asText());
		assertEquals(2, in.size());
		// ^N compares as a number, so "2" matches only q2.
		assertEquals(1, jdbcQuery(request("Q^CREATE_BY_^N", "2", null)).size());
		// The exact match on "q" finds nothing, while the LIKE on "q" finds all three rows.
		assertEquals(0, jdbcQuery(request("Q^ID_^S", "q", null)).size());
		assertEquals(3, jdbcQuery(request("Q^ID_^SL", "q", null)).size());
		// Page 2 with a limit of 1 is echoed back as page 2.
		JsonNode page = post(ADMIN, "/bpm/trigerParam/query", "{\"requestPage\":{\"pageNo\":2,\"limit\":1}}").at("/data/pageResult");
		assertEquals(2, page.get("page").asInt());
		// An unknown column, or a value that is not a number for ^N, makes the query fail with a
		// state other than 200.
		assertNotEquals(200, post(ADMIN, "/bpm/operLog/query", request("Q^NO_SUCH_^S", "x", null)).get("state").asInt());
		assertNotEquals(200, post(ADMIN, "/bpm/operLog/query", request("Q^CREATE_BY_^N", "abc", null)).get("state").asInt());
	}

	private JsonNode jdbcQuery(String request) throws Exception {
		return post(ADMIN, "/bpm/operLog/query", request).at("/data/dataResult");
	}

	@Test
	public void userFromToken() throws Exception {
		// lisi-token is expected to map to user 11; an unknown token and a null token both give no
		// user.
		ContextUtil.setCurrentAccessToken("lisi-token");
		assertEquals("11", ContextUtil.getCurrentUserId());
		ContextUtil.setCurrentAccessToken("no-such-token");
		assertNull(ContextUtil.getCurrentUser());
		ContextUtil.setCurrentAccessToken(null);
		assertNull(ContextUtil.getCurrentUser());
		// A request with no token is expected to return no agent rows.
		assertEquals(0, post(null, "/bpm/agent/query", "{}").at("/data/dataResult").size());
	}
}
