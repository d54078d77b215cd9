/*
 * Collects validation error messages in the order they are added. hasError turns true once any
 * message is added, and toString renders the messages as a list such as [a, b].
 */
package com.lc.ibps.base.framework.validation.handler;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：处理校验的错误
 * </pre>
 */
public class HandlerValidationErrors {
	private final List<String> errors = new ArrayList<String>();

	public void addError(String error) {
		errors.add(error);
	}

	public boolean hasError() {
		return !errors.isEmpty();
	}

	@Override
	public String toString() {
		return errors.toString();
	}
}
