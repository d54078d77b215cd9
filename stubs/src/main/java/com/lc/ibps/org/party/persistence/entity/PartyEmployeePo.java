package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.PartyEmployee;

/**
 * 组织服务（替身）：员工，由用户及其主组织得出。
 */
public class PartyEmployeePo implements PartyEmployee {
	private String id;
	private String name;
	private String groupID;

	public PartyEmployeePo() {
	}

	public PartyEmployeePo(String id, String name, String groupID) {
		this.id = id;
		this.name = name;
		this.groupID = groupID;
	}

	@Override
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getGroupID() {
		return groupID;
	}
}
