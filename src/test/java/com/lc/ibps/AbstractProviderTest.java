/*
 * Base class for integration tests. It boots the application under the test profile with MockMvc,
 * sends each request with one of the token constants in the access-token header, and parses every
 * response body into a JSON tree. Subclasses also get a JdbcTemplate for seeding and checking
 * tables directly.
 */
package com.lc.ibps;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 测试基类：以组织服务替身中用户的令牌调用服务接口
 */
@SpringBootTest
@ActiveProfiles("test")
@AutoConfigureMockMvc
public abstract class AbstractProviderTest {
	/**
	 * Each constant is sent as-is in X-Authorization-access_token. Which user it stands for is
	 * decided by the application under the test profile.
	 */
	protected static final String ADMIN = "admin-token";
	protected static final String ZHANGSAN = "zhangsan-token";
	protected static final String LISI = "lisi-token";
	protected static final String WANGWU = "wangwu-token";

	@Resource
	protected MockMvc mockMvc;
	@Resource
	protected JdbcTemplate jdbcTemplate;

	private final ObjectMapper mapper = new ObjectMapper();

	/** POST JSON 请求体 */
	protected JsonNode post(String token, String url, String json) throws Exception {
		return call(token, MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	/** POST 表单参数，params 为 name, value, name, value… */
	protected JsonNode postParams(String token, String url, String... params) throws Exception {
		return call(token, params(MockMvcRequestBuilders.post(url), params));
	}

	protected JsonNode get(String token, String url, String... params) throws Exception {
		return call(token, params(MockMvcRequestBuilders.get(url), params));
	}

	private MockHttpServletRequestBuilder params(MockHttpServletRequestBuilder builder, String... params) {
		// Pairs are read two at a time. An odd count makes params[i + 1] run past the end and
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			builder.param(params[i], params[i + 1]);
		}
		return builder;
	}

	private JsonNode call(String token, MockHttpServletRequestBuilder builder) throws Exception {
		// A null token sends no header at all, so the call goes out unauthenticated.
		if (token != null) {
			builder.header("X-Authorization-access_token", token);
		}
		// The body is decoded as UTF-8 so that non-ASCII messages compare equal in assertions. A
		// body that is not JSON makes readTree throw.
		String body = mockMvc.perform(builder).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		return mapper.readTree(body);
	}

	/** 列表请求：一个条件参数，可选分页 */
	protected static String request(String key, String value, Integer limit) {
		// Key and value are pasted in without escaping. For example, request("k", "v", 10) yields
		// {"parameters":[{"key":"k","value":"v"}],"requestPage":{"pageNo":1,"limit":10}}, and a
		// null limit leaves out the requestPage part.
		return "{\"parameters\":[{\"key\":\"" + key + "\",\"value\":\"" + value + "\"}]"
				+ (limit == null ? "" : ",\"requestPage\":{\"pageNo\":1,\"limit\":" + limit + "}") + "}";
	}
}
