package com.lc.ibps.base.saas.context;

/**
 * <pre>
 * 描述：租户上下文（租户模式默认关闭）
 * </pre>
 */
public class TenantContext {
	/** 当前租户令牌，非租户模式为空 */
	public static String getTenantToken() {
		return null;
	}
}
