package com.lc.ibps.base.saas.token;

/**
 * 登录服务替身的接口：后台任务使用的访问令牌。由 TokenUserService 实现。
 */
public interface ITenantTokenService {
	String getAccessToken();
}
