/*
 * BaseException subtype that passes a state code and message straight through, adding no behaviour
 * of its own.
 */
package com.lc.ibps.base.core.exception;

/**
 * <pre>
 * 描述：不需要国际化的异常，直接带出其他服务返回的状态和原因
 * </pre>
 */
public class NotRequiredI18nException extends BaseException {
	private static final long serialVersionUID = 1L;

	public NotRequiredI18nException(int state, String message) {
		super(state, message);
	}
}
