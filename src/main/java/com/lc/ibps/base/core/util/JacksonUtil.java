/*
 * JSON conversion through one shared ObjectMapper that ignores unknown properties. Every Jackson
 * failure is rethrown as IllegalArgumentException carrying the original message and cause.
 */
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：JSON 转换工具
 * </pre>
 */
public class JacksonUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static String toJsonString(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> toMap(String json) {
		// Null, empty or blank text yields a new empty mutable map instead of a parse error.
		if (BeanUtils.isEmpty(json)) {
			return new HashMap<String, Object>();
		}
		// The JSON literal null makes readValue return null here.
		return getDTO(json, Map.class);
	}

	public static <T> T getDTO(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, clazz);
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
