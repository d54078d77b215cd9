/*
 * Runtime exception carrying an integer status code; the message is built with String.format when
 * arguments are given.
 */
package com.lc.ibps.base.core.exception;

/**
 * <pre>
 * 描述：带状态码的业务异常
 * </pre>
 */
public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int state;

	public BaseException(int state, String message, Object... args) {
		// Formatting runs only with arguments, e.g. ("%s failed", "save") gives "save failed".
		super(args.length == 0 ? message : String.format(message, args));
		this.state = state;
	}

	public BaseException(String message) {
		this(0, message);
	}

	public int getState() {
		return state;
	}
}
