/*
 * Signals a suspended process instance, carrying a numeric state code and message for
 * BaseException.
 */
package com.lc.ibps.bpmn.api.exception;

import com.lc.ibps.base.core.exception.BaseException;

/**
 * <pre>
 * 描述：流程实例已挂起
 * </pre>
 */
public class SuspendException extends BaseException {
	private static final long serialVersionUID = 1L;

	public SuspendException(int state, String message) {
		super(state, message);
	}
}
