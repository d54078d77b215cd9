package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

import java.util.List;

/**
 * 组织服务（替身）：组织。由 OrgServerStandIn 实现。
 */
public interface IPartyOrgService {
	APIResult<List<PartyOrgPo>> findAll();
}
