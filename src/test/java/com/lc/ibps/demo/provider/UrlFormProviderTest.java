/*
 * Saves a URL form whose record takes its id from businessKey and its fields from the busData
 * JSON. A save without busData must fail and must write no row. Removing by ids must leave nothing
 * for the query to find.
 */
package com.lc.ibps.demo.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.lc.ibps.AbstractProviderTest;

import org.junit.jupiter.api.Test;

/**
 * url表单例子：业务数据保存为以业务主键为id的记录，没有业务数据时报错
 */
public class UrlFormProviderTest extends AbstractProviderTest {

	@Test
	public void saveFromBusData() throws Exception {
		// busData is JSON held in a string field, so its inner quotes are escaped twice; title and
		// content become the record's fields.
		post(LISI, "/demo/urlForm/save", "{\"businessKey\":\"form-1\",\"busData\":\"{\\\"title\\\":\\\"请假单\\\",\\\"content\\\":\\\"三天\\\"}\"}");
		assertEquals("请假单", get(LISI, "/demo/urlForm/get", "id", "form-1").at("/data/title").asText());

		// The failed save is also checked in the table, so a partly saved row would fail the test.
		assertNotEquals(200, post(LISI, "/demo/urlForm/save", "{\"businessKey\":\"form-2\"}").get("state").asInt());
		assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM IBPS_DEMO_URL_FORM WHERE ID_ = 'form-2'", Integer.class));

		postParams(LISI, "/demo/urlForm/remove", "ids", "form-1");
		assertEquals(0, post(LISI, "/demo/urlForm/query", request("Q^ID_^S", "form-1", null)).at("/data/dataResult").size());
	}
}
