package com.lc.ibps.org.stub;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.vo.IdKeyVo;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 组织服务替身（IBPS 组织服务不在本项目中）：员工，由 OrgServerStandIn 的用户及其主组织得出。
 */
@Service
public class OrgEmployeeStandIn implements IPartyEmployeeService {
	@Resource
	private OrgServerStandIn orgServer;

	@Override
	public APIResult<PartyEmployeePo> get(String id) {
		PartyUserPo user = orgServer.get(id).getData();
		return OrgServerStandIn.result(user == null ? null : new PartyEmployeePo(user.getId(), user.getFullname(), user.getGroupId()));
	}

	/**
	 * 用户id → {name, photo}
	 */
	@Override
	public APIResult<Map<String, Map<String, String>>> transfer(IdKeyVo idKeyVo) {
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		for (PartyUserPo user : orgServer.getUsers()) {
			if (idKeyVo.getIds() != null && idKeyVo.getIds().contains(user.getId())) {
				Map<String, String> info = new HashMap<String, String>();
				info.put("name", user.getFullname());
				info.put("photo", user.getPhoto());
				map.put(user.getId(), info);
			}
		}
		return OrgServerStandIn.result(map);
	}
}
