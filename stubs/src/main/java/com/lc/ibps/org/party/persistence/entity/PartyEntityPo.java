package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.PartyEntity;

/**
 * 组织服务（替身）：参与者实体（org、role、position、group），数据来自 org/org-data.json。
 */
public class PartyEntityPo implements PartyEntity {
	private String id;
	private String name;
	private String partyType;

	public PartyEntityPo() {
	}

	public PartyEntityPo(String id, String name, String partyType) {
		this.id = id;
		this.name = name;
		this.partyType = partyType;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}
}
