package com.lc.ibps.org.party.persistence.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.lc.ibps.api.base.model.User;

/**
 * 组织服务（替身）：用户，数据来自 org/org-data.json。
 */
public class PartyUserPo implements User {
	private String id;
	private String account;
	private String fullname;
	private String photo;
	/** 主组织ID */
	private String groupId;
	private boolean isSuper;
	/** 登录令牌，只读入不输出 */
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String accessToken;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getUserId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	@Override
	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public boolean isSuper() {
		return isSuper;
	}

	public void setSuper(boolean isSuper) {
		this.isSuper = isSuper;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
