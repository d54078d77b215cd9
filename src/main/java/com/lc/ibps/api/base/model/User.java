package com.lc.ibps.api.base.model;

/**
 * <pre>
 * 描述：用户
 * </pre>
 */
public interface User {
	String getUserId();

	String getFullname();

	boolean isSuper();
}
