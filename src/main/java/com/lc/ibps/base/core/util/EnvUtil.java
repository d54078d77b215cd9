/*
 * Reads a typed property from a Spring Environment and returns defaultValue when the key is
 * absent.
 */
package com.lc.ibps.base.core.util;

import org.springframework.core.env.Environment;

/**
 * <pre>
 * 描述：环境配置工具
 * </pre>
 */
public class EnvUtil {
	public static <T> T getProperty(Environment env, String key, Class<T> type, T defaultValue) {
		return env.getProperty(key, type, defaultValue);
	}
}
