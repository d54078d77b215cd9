/*
 * Reads values from a map while tolerating nulls: a null map or a missing key gives the default.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;

/**
 * <pre>
 * 描述：从Map取值的工具
 * </pre>
 */
public class MapUtil {
	public static String getString(Map<String, Object> map, String key) {
		return getString(map, key, null);
	}

	public static String getString(Map<String, Object> map, String key, String defaultValue) {
		Object value = map == null ? null : map.get(key);
		// Non-string values are converted with toString.
		return value == null ? defaultValue : value.toString();
	}

	public static Integer getInteger(Map<String, Object> map, String key, Integer defaultValue) {
		String value = getString(map, key);
		// Blank text gives the default. " 12 " becomes 12, and non-numeric text throws
		// NumberFormatException.
		return BeanUtils.isEmpty(value) ? defaultValue : Integer.valueOf(value.trim());
	}
}
