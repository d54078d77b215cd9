/*
 * BaseException subtype for a missing permission, holding a state code and message and adding
 * nothing else.
 */
package com.lc.ibps.base.core.exception;

/**
 * <pre>
 * 描述：没有权限的异常
 * </pre>
 */
public class PermissionException extends BaseException {
	private static final long serialVersionUID = 1L;

	public PermissionException(int state, String message) {
		super(state, message);
	}
}
