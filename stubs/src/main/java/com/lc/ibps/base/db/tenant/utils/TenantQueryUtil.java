package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.core.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SaaS 租户服务替身（IBPS SaaS 服务不在本项目中）：已通过的租户取自配置 ibps.tenant.passed[i]，
 * 每个租户有 id、code、alias（数据源别名）、url（其 H2 库的 URL）；本服务即唯一应用。
 */
@SuppressWarnings("rawtypes")
public class TenantQueryUtil {
	private static final String PREFIX = "ibps.tenant.passed[";

	public static List<Map> findAllPassed(String applicationName) {
		List<Map> list = new ArrayList<Map>();
		for (int i = 0; AppUtil.getProperty(PREFIX + i + "].id") != null; i++) {
			Map<String, String> tenant = new HashMap<String, String>();
			for (String key : new String[] { "id", "code", "alias", "url" }) {
				tenant.put(key, AppUtil.getProperty(PREFIX + i + "]." + key));
			}
			list.add(tenant);
		}
		return list;
	}

	public static Map get(String id) {
		for (Map tenant : findAllPassed(null)) {
			if (tenant.get("id").equals(id)) {
				return tenant;
			}
		}
		return null;
	}
}
