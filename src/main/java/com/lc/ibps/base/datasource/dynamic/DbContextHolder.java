/*
 * Holds the data source alias and database type for the current thread. setDataSource always sets
 * both together, and the values stay with the thread until the next setDataSource call.
 */
package com.lc.ibps.base.datasource.dynamic;

/**
 * <pre>
 * 描述：当前线程使用的数据源别名及数据库类型，路由数据源 DynamicDataSource 据此取数据源
 * </pre>
 */
public class DbContextHolder {
	/** 默认数据源（配置的 spring.datasource）的别名 */
	public static final String DEFAULT_ALIAS = "dataSource_Default";

	private static final ThreadLocal<String> ALIAS = new ThreadLocal<String>();
	private static final ThreadLocal<String> DB_TYPE = new ThreadLocal<String>();

	public static void setDataSource(String alias, String dbType) {
		ALIAS.set(alias);
		DB_TYPE.set(dbType);
	}

	public static String getDataSource() {
		// Returns null until an alias is set on this thread.
		return ALIAS.get();
	}

	public static String getDbType() {
		return DB_TYPE.get();
	}
}
