/*
 * Sort direction for query ordering.
 */
package com.lc.ibps.api.base.query;

/**
 * <pre>
 * 描述：排序方向
 * </pre>
 */
public enum Direction {
	ASC, DESC;

	public static Direction fromString(String value) {
		// Only a case-insensitive DESC gives DESC; anything else, null included, gives ASC.
		return "DESC".equalsIgnoreCase(value) ? DESC : ASC;
	}
}
