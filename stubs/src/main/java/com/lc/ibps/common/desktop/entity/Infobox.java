package com.lc.ibps.common.desktop.entity;

/**
 * 桌面模块信息盒替身（IBPS 桌面模块不在本项目中）：仪表盘取数用的访问令牌和结果消息。
 */
public class Infobox {
	private String accessToken;
	private String message;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
