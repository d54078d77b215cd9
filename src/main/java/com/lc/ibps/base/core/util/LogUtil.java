/*
 * Thin wrappers over an SLF4J logger.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.MDC;

/**
 * <pre>
 * 描述：日志工具
 * </pre>
 */
public class LogUtil {
	public static void debug(Logger logger, String format, Object... args) {
		// The level check skips the debug call entirely when debug is disabled.
		if (logger.isDebugEnabled()) {
			logger.debug(format, args);
		}
	}

	public static void warn(Logger logger, String format, Object... args) {
		logger.warn(format, args);
	}

	/**
	 * 当前线程的日志上下文
	 */
	public static Map<String, String> getMDC() {
		// Returns a copy of the current thread's MDC, which can be null when nothing has been put.
		return MDC.getCopyOfContextMap();
	}
}
