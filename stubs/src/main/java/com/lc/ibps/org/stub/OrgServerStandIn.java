package com.lc.ibps.org.stub;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.api.IPartyOrgService;
import com.lc.ibps.org.api.IPartyRelService;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.vo.ExceptRelationVo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 组织服务替身（IBPS 组织服务不在本项目中）：用户、员工、参与者实体和关系全部来自
 * classpath:org/org-data.json，按其计算各接口的答案。
 */
@Service
public class OrgServerStandIn implements IPartyUserService, IPartyEntityService, IPartyOrgService, IPartyRelService {
	private final OrgData data;

	public OrgServerStandIn() throws Exception {
		try (InputStream in = getClass().getResourceAsStream("/org/org-data.json")) {
			data = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(in, OrgData.class);
		}
	}

	public List<PartyUserPo> getUsers() {
		return data.users;
	}

	@Override
	public APIResult<PartyUserPo> get(String id) {
		return result(data.users.stream().filter(u -> u.getId().equals(id)).findFirst().orElse(null));
	}

	@Override
	public APIResult<PartyUserPo> getByAccount(String account) {
		return result(data.users.stream().filter(u -> u.getAccount().equals(account)).findFirst().orElse(null));
	}

	@Override
	public APIResult<List<PartyEntityPo>> findByUserId(String userId) {
		return findByUserIdExceptRelation(new ExceptRelationVo(userId, new String[0]));
	}

	/**
	 * 用户的参与者：每条以用户为从方的关系给出主方实体，类型为关系类型
	 */
	@Override
	public APIResult<List<PartyEntityPo>> findByUserIdExceptRelation(ExceptRelationVo vo) {
		List<String> except = vo.getExcept() == null ? new ArrayList<String>() : Arrays.asList(vo.getExcept());
		List<PartyEntityPo> list = new ArrayList<PartyEntityPo>();
		for (PartyRelPo rel : data.relations) {
			if (rel.getSubId().equals(vo.getUserId()) && !except.contains(rel.getBiz())) {
				PartyEntityPo entity = entity(rel.getMainId());
				if (entity != null) {
					list.add(new PartyEntityPo(entity.getId(), entity.getName(), rel.getBiz()));
				}
			}
		}
		return result(list);
	}

	@Override
	public APIResult<PartyEntityPo> getById(String id) {
		return result(entity(id));
	}

	/**
	 * 参与者的成员：以其为主方、关系类型为其参与者类型的关系给出的用户
	 */
	@Override
	public APIResult<List<PartyUserPo>> findByPartyEntityId(String entityId) {
		PartyEntityPo entity = entity(entityId);
		List<PartyUserPo> list = new ArrayList<PartyUserPo>();
		for (PartyRelPo rel : data.relations) {
			if (entity != null && rel.getMainId().equals(entityId) && rel.getBiz().equals(entity.getPartyType())) {
				list.add(get(rel.getSubId()).getData());
			}
		}
		return result(list);
	}

	@Override
	public APIResult<List<PartyOrgPo>> findAll() {
		List<PartyOrgPo> list = new ArrayList<PartyOrgPo>();
		for (PartyEntityPo entity : data.entities) {
			if ("org".equals(entity.getPartyType())) {
				list.add(new PartyOrgPo(entity.getId(), entity.getName()));
			}
		}
		return result(list);
	}

	@Override
	public APIResult<PartyRelPo> getByMainIdSubIdBiz(String mainId, String subId, String biz) {
		return result(data.relations.stream().filter(r -> r.getMainId().equals(mainId) && r.getSubId().equals(subId) && r.getBiz().equals(biz)).findFirst().orElse(null));
	}

	private PartyEntityPo entity(String id) {
		return data.entities.stream().filter(e -> e.getId().equals(id)).findFirst().orElse(null);
	}

	static <T> APIResult<T> result(T value) {
		APIResult<T> result = new APIResult<T>();
		result.setData(value);
		return result;
	}

	/** 数据文件的结构 */
	public static class OrgData {
		public List<PartyUserPo> users = new ArrayList<PartyUserPo>();
		public List<PartyEntityPo> entities = new ArrayList<PartyEntityPo>();
		public List<PartyRelPo> relations = new ArrayList<PartyRelPo>();
	}
}
