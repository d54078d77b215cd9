/*
 * Keeps a tenant map per thread: forceTenantObject sets it and the getters read its "id" and
 * "token" entries. Pooled threads keep the value, so clearForceTenantObject has to run when the
 * thread's work ends.
 */
package com.lc.ibps.base.saas.context;

import com.lc.ibps.base.datasource.dynamic.DbContextHolder;

import java.util.Map;

/**
 * <pre>
 * 描述：租户上下文：当前线程强制使用的租户对象（SaaS 租户服务替身中的租户）
 * </pre>
 */
@SuppressWarnings("rawtypes")
public class TenantContext {
	private static final ThreadLocal<Map> FORCE_TENANT = new ThreadLocal<Map>();

	public static void forceTenantObject(Map tenant) {
		FORCE_TENANT.set(tenant);
	}

	public static void clearForceTenantObject() {
		FORCE_TENANT.remove();
	}

	/**
	 * 当前租户ID，无租户时为null
	 */
	public static String getCurrentTenantId() {
		Map tenant = FORCE_TENANT.get();
		// The cast throws ClassCastException if "id" holds something other than a String.
		return tenant == null ? null : (String) tenant.get("id");
	}

	/**
	 * 默认数据源别名
	 */
	public static String getTenantDsAlias() {
		// Returns the default alias whatever tenant is set.
		return DbContextHolder.DEFAULT_ALIAS;
	}

	/**
	 * 当前租户的令牌，无租户时为null
	 */
	public static String getTenantToken() {
		Map tenant = FORCE_TENANT.get();
		return tenant == null ? null : (String) tenant.get("token");
	}
}
