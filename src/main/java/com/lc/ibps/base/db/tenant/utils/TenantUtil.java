/*
 * Tenant helpers that read from the application context: whether tenant mode is on, the provider
 * id taken from the application name, and a tenant's data source alias taken from its tenant
 * record.
 */
package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.core.util.AppUtil;

import java.util.Map;

/**
 * <pre>
 * 描述：租户工具：租户模式开关（ibps.tenant.enabled，默认关）
 * </pre>
 */
public class TenantUtil {
	public static boolean isTenantEnabled() {
		// Only a case-insensitive "true" enables tenant mode; an unset property gives false.
		return Boolean.parseBoolean(AppUtil.getProperty("ibps.tenant.enabled"));
	}

	/**
	 * 本服务的提供者ID：应用名
	 */
	public static String getProviderId() {
		return AppUtil.getApplicationName();
	}

	/**
	 * 租户库工具
	 */
	public static class TenantSchemaUtil {
		/**
		 * 租户在该提供者下的物理数据源别名，未知租户为null（SaaS 替身中每个租户只有一个数据源）
		 */
		@SuppressWarnings("rawtypes")
		public static String getRealDsAlias(String tenantId, String providerId) {
			Map tenant = TenantQueryUtil.get(tenantId);
			return tenant == null ? null : (String) tenant.get("alias");
		}
	}
}
