package com.lc.ibps.cloud.oauth;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.saas.token.ITenantTokenService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.stub.OrgServerStandIn;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 登录服务替身（IBPS 认证服务不在本项目中）：访问令牌对应组织服务替身数据中的用户；
 * 后台任务使用配置的系统账号（ibps.system.account）的令牌。
 */
@Service
public class TokenUserService implements ITenantTokenService {
	@Resource
	private OrgServerStandIn orgServer;

	@Value("${ibps.system.account:admin}")
	private String systemAccount;

	/**
	 * 令牌对应的用户，未知令牌为null
	 */
	public User getUser(String accessToken) {
		for (PartyUserPo user : orgServer.getUsers()) {
			if (accessToken.equals(user.getAccessToken())) {
				return user;
			}
		}
		return null;
	}

	@Override
	public String getAccessToken() {
		PartyUserPo user = orgServer.getByAccount(systemAccount).getData();
		return user == null ? null : user.getAccessToken();
	}
}
