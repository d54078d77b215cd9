package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.vo.IdKeyVo;

import java.util.Map;

/**
 * 组织服务（替身）：员工。由 OrgServerStandIn 实现。
 */
public interface IPartyEmployeeService {
	APIResult<PartyEmployeePo> get(String id);

	/** 用户id → {name, photo} */
	APIResult<Map<String, Map<String, String>>> transfer(IdKeyVo idKeyVo);
}
