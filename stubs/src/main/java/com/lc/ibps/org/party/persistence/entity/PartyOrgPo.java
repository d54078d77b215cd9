package com.lc.ibps.org.party.persistence.entity;

/**
 * 组织服务（替身）：组织。
 */
public class PartyOrgPo {
	private String id;
	private String name;

	public PartyOrgPo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
