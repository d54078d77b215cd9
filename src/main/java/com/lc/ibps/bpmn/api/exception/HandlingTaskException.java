/*
 * Signals that a task is already being handled, carrying a numeric state code with the message for
 * BaseException.
 */
package com.lc.ibps.bpmn.api.exception;

import com.lc.ibps.base.core.exception.BaseException;

/**
 * <pre>
 * 描述：任务正在处理中
 * </pre>
 */
public class HandlingTaskException extends BaseException {
	private static final long serialVersionUID = 1L;

	public HandlingTaskException(int state, String message) {
		super(state, message);
	}
}
