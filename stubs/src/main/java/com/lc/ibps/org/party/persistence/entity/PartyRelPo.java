package com.lc.ibps.org.party.persistence.entity;

/**
 * 组织服务（替身）：参与者关系：主方（实体）、从方（用户）、关系类型（org、role、position、group、orgManager、under）。
 */
public class PartyRelPo {
	private String mainId;
	private String subId;
	private String biz;

	public String getMainId() {
		return mainId;
	}

	public void setMainId(String mainId) {
		this.mainId = mainId;
	}

	public String getSubId() {
		return subId;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public String getBiz() {
		return biz;
	}

	public void setBiz(String biz) {
		this.biz = biz;
	}
}
