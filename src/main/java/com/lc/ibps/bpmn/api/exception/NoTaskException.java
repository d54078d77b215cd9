/*
 * Signals a missing or already handled task, carrying a numeric state code and message for
 * BaseException.
 */
package com.lc.ibps.bpmn.api.exception;

import com.lc.ibps.base.core.exception.BaseException;

/**
 * <pre>
 * 描述：任务不存在或已被处理
 * </pre>
 */
public class NoTaskException extends BaseException {
	private static final long serialVersionUID = 1L;

	public NoTaskException(int state, String message) {
		super(state, message);
	}
}
