package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

/**
 * 组织服务（替身）：参与者关系。由 OrgServerStandIn 实现。
 */
public interface IPartyRelService {
	APIResult<PartyRelPo> getByMainIdSubIdBiz(String mainId, String subId, String biz);
}
