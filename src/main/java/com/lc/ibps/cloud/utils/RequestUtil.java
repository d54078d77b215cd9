/*
 * Reads typed values from an APIRequest's parameter map, treating an empty value as absent, and
 * takes the client IP from an HTTP request.
 */
package com.lc.ibps.cloud.utils;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.entity.APIRequest;

import javax.servlet.http.HttpServletRequest;

/**
 * <pre>
 * 描述：读取请求参数的工具
 * </pre>
 */
public class RequestUtil {
	public static String getString(APIRequest request, String key) {
		return getString(request, key, "");
	}

	public static String getString(APIRequest request, String key, String defaultValue) {
		String value = request.getParameterMap().get(key);
		// An empty value counts as missing, so status= gives the default.
		return BeanUtils.isEmpty(value) ? defaultValue : value;
	}

	/**
	 * 逗号分隔的参数值转为数组，没有该参数时为null
	 */
	public static String[] getStringAryByStr(APIRequest request, String key) {
		String value = getString(request, key, null);
		// A value a,b gives the array [a, b].
		return value == null ? null : value.split(",");
	}

	public static Boolean getBoolean(APIRequest request, String key) {
		return getBoolean(request, key, false);
	}

	public static Boolean getBoolean(APIRequest request, String key, boolean defaultValue) {
		String value = getString(request, key, null);
		// Anything but true, ignoring case and outer spaces, gives false, so yes yields false.
		return value == null ? defaultValue : Boolean.valueOf(value.trim());
	}

	public static String getIpAddr(HttpServletRequest request) {
		if (request == null) {
			return "";
		}
		String ip = request.getHeader("X-Forwarded-For");
		if (BeanUtils.isEmpty(ip)) {
			return request.getRemoteAddr();
		}
		// X-Forwarded-For can list several hops; only the first, trimmed, is returned.
		return ip.split(",")[0].trim();
	}
}
