package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.vo.ExceptRelationVo;

import java.util.List;

/**
 * 组织服务（替身）：用户所属的参与者（组织、角色、岗位、群组、主管的组织）。由 OrgServerStandIn 实现。
 */
public interface IPartyEntityService {
	APIResult<List<PartyEntityPo>> findByUserId(String userId);

	APIResult<List<PartyEntityPo>> findByUserIdExceptRelation(ExceptRelationVo vo);

	APIResult<PartyEntityPo> getById(String id);
}
