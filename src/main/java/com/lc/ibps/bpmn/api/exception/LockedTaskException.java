/*
 * Signals that a task is locked, carrying a numeric state code with the message for BaseException.
 */
package com.lc.ibps.bpmn.api.exception;

import com.lc.ibps.base.core.exception.BaseException;

/**
 * <pre>
 * 描述：任务已被锁定
 * </pre>
 */
public class LockedTaskException extends BaseException {
	private static final long serialVersionUID = 1L;

	public LockedTaskException(int state, String message) {
		super(state, message);
	}
}
