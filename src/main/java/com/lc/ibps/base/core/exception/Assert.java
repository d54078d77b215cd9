/*
 * Throws BaseException with the given state code and message when the condition is false.
 */
package com.lc.ibps.base.core.exception;

/**
 * <pre>
 * 描述：断言，不成立时抛出带状态码的异常
 * </pre>
 */
public class Assert {
	public static void isTrue(boolean expression, String message, int state) {
		if (!expression) {
			throw new BaseException(state, message);
		}
	}
}
