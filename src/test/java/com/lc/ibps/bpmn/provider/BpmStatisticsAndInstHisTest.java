/*
 * Checks the statistics and process-instance-history endpoints on the fixture rows from
 * BpmReceivedProviderTest, with DEF limiting every query to process key h5def. The expected
 * numbers change with the calling token: ADMIN sees every instance and task, while ZHANGSAN and
 * LISI see only their own scope. The script endpoints are checked for the super-admin rule and for
 * the type of the script result, and query4Script is checked for paging.
 */
package com.lc.ibps.bpmn.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.AbstractProviderTest;
import com.lc.ibps.office.provider.BpmReceivedProviderTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 流程统计与流程实例历史，数据同 BpmReceivedProviderTest
 */
public class BpmStatisticsAndInstHisTest extends AbstractProviderTest {
	/**
	 * The same h5def filter body that the fixture class uses.
	 */
	private static final String DEF = BpmReceivedProviderTest.DEF;

	@BeforeEach
	public void rows() {
		// load skips once its static flag is set, so the rows go in only on the first call in the
		// JVM, whichever class calls it first.
		BpmReceivedProviderTest.load(jdbcTemplate);
	}

	/**
	 * Posts the body to a statistics sub-path and returns data.dataResult; if that path is
	 * missing, Jackson's at gives a missing node whose size and asInt are 0.
	 */
	private JsonNode stat(String token, String path, String body) throws Exception {
		return post(token, "/bpm/statistics/" + path, body).at("/data/dataResult");
	}

	@Test
	public void statistics() throws Exception {
		// Admin counts both running instances, h5i1 and h5i3; ZHANGSAN started only h5i1; LISI
		// started none, so his result has no rows at all.
		assertEquals(2, stat(ADMIN, "runningStatistics", DEF).at("/0/count").asInt());
		assertEquals(1, stat(ZHANGSAN, "runningStatistics", DEF).at("/0/count").asInt());
		assertEquals(0, stat(LISI, "runningStatistics", DEF).size());
		// Only h5i2 has ended, and ZHANGSAN (creator 10) started it.
		assertEquals("h5def", stat(ZHANGSAN, "endStatistics", DEF).at("/0/procDefKey").asText());
		JsonNode all = stat(ADMIN, "pendingStatistics", DEF);
		// All five fixture tasks reach user 11 through direct, role or org assignment, so the
		// single group is "11:李四:5".
		assertEquals("11:李四:5", all.at("/0/executorId").asText() + ":" + all.at("/0/executorName").asText() + ":" + all.at("/0/count").asInt());
		JsonNode lisi = stat(ZHANGSAN, "pendingStatistics", "{\"parameters\":[{\"key\":\"Q^PROC_DEF_KEY_^S\",\"value\":\"h5def\"},{\"key\":\"executorId\",\"value\":\"11\"}]}");
		assertEquals("11:5", lisi.at("/0/executorId").asText() + ":" + lisi.at("/0/count").asInt());
		// The statistics count for executor 11 must equal LISI's own pendingCount, so the two
		// endpoints stay in agreement.
		assertEquals(post(LISI, "/office/bpmReceived/pendingCount", DEF).at("/data").asInt(), lisi.at("/0/count").asInt());
		assertEquals("100", get(ZHANGSAN, "/bpm/statistics/pending").at("/data/orgId").asText());
		assertEquals(true, get(ADMIN, "/bpm/statistics/pending").at("/data/isSuper").asBoolean());
		assertEquals("其他", get(ADMIN, "/bpm/statistics/typeStatistics").at("/data/types/2/name").asText());
		assertEquals(2, get(ADMIN, "/bpm/statistics/personPendingStatistics").at("/data/orgList").size());
	}

	@Test
	public void instHisListsAndScopes() throws Exception {
		assertEquals(3, post(ADMIN, "/bpm/instHis/query", DEF).at("/data/dataResult").size());
		assertEquals("end", get(ADMIN, "/bpm/instHis/get", "id", "h5i2").at("/data/status").asText());
		// normalPassJson returns only the caller's ended instances: ZHANGSAN started h5i1 and
		// h5i2, but h5i1 is still running, so the size is 1.
		JsonNode mine = post(ZHANGSAN, "/bpm/instHis/normalPassJson", DEF).at("/data/dataResult");
		assertEquals("1:h5i2:张三", mine.size() + ":" + mine.at("/0/id").asText() + ":" + mine.at("/0/creator").asText());
		assertEquals(0, post(LISI, "/bpm/instHis/normalPassJson", DEF).at("/data/dataResult").size());
		// A "spec" definition scope without a bpmDefKey is rejected with state 600010.
		assertEquals(600010, post(ZHANGSAN, "/bpm/instHis/normalPassJson", request("bpmDefScope", "spec", null)).at("/state").asInt());
		// The JSON is left open after the starter's opening quote, so each call adds an account
		// name and closes it.
		String spec = "{\"parameters\":[{\"key\":\"bpmDefScope\",\"value\":\"spec\"},{\"key\":\"bpmDefKey\",\"value\":\"h5def\"},{\"key\":\"starterScope\",\"value\":\"spec\"},{\"key\":\"starter\",\"value\":\"";
		assertEquals("h5i2", post(ADMIN, "/bpm/instHis/normalPassJson", spec + "zhangsan\"}]}").at("/data/dataResult/0/id").asText());
		// An unknown starter account gives state 600012 instead of an empty list.
		assertEquals(600012, post(ADMIN, "/bpm/instHis/normalPassJson", spec + "nobody\"}]}").at("/state").asInt());
	}

	@Test
	public void scriptCallsQuery4Script() throws Exception {
		// The query parameter on the URL becomes the queryFilter that the script is given.
		String url = "/bpm/instHis/normalPassJsonByScriptValue?Q^PROC_DEF_KEY_^S=h5def";
		// The script must return a list and may only be run by the super administrator; a plain
		// number and a non-admin caller are each refused with their own message.
		assertEquals(3, post(ADMIN, url, "{\"script\":\"bpmInstHisProvider.query4Script(queryFilter).data.dataResult\"}").at("/data").size());
		assertEquals("脚本的返回值不是列表", post(ADMIN, url, "{\"script\":\"1\"}").at("/message").asText());
		assertEquals("只有超级管理员可以执行脚本", post(ZHANGSAN, url, "{\"script\":\"bpmInstHisProvider.query4Script(queryFilter).data.dataResult\"}").at("/message").asText());
		// Page 1 with a limit of 2 over the three h5def history rows gives "2/3": two rows
		// returned and a total count of 3.
		String filter = "{\"fields\":[{\"name\":\"PROC_DEF_KEY_\",\"value\":\"h5def\",\"op\":\"EQUAL\"}],\"page\":{\"page\":1,\"limit\":2}}";
		JsonNode page = post(ADMIN, "/bpm/instHis/query4Script", filter).at("/data");
		assertEquals("2/3", page.at("/dataResult").size() + "/" + page.at("/pageResult/totalCount").asInt());
	}
}
