package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.List;

/**
 * 组织服务（替身）：用户。由 OrgServerStandIn 实现。
 */
public interface IPartyUserService {
	APIResult<PartyUserPo> get(String id);

	APIResult<PartyUserPo> getByAccount(String account);

	/** 参与者（组织、角色、岗位、群组）的成员用户 */
	APIResult<List<PartyUserPo>> findByPartyEntityId(String entityId);
}
