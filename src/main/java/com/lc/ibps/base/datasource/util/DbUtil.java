/*
 * Reports the current thread's database type, falling back to "h2" when none is set.
 */
package com.lc.ibps.base.datasource.util;

import com.lc.ibps.base.datasource.dynamic.DbContextHolder;

/**
 * <pre>
 * 描述：数据库工具
 * </pre>
 */
public class DbUtil {
	/**
	 * 当前线程的数据库类型，未设置时为本服务所用的 h2
	 */
	public static String getCurDBtype() {
		String dbType = DbContextHolder.getDbType();
		return dbType == null ? "h2" : dbType;
	}
}
