/*
 * Finds the text of an exception's root cause.
 */
package com.lc.ibps.base.core.util;

/**
 * <pre>
 * 描述：异常分析工具
 * </pre>
 */
public class ExceptionUtil {
	/**
	 * 取异常最底层的原因
	 */
	public static String analysisCause(Throwable e) {
		Throwable cause = e;
		// Stops at the last cause, or at a cause whose getCause returns itself.
		while (cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}
		// Falls back to the class name when the root message is null.
		return cause.getMessage() == null ? cause.getClass().getName() : cause.getMessage();
	}
}
