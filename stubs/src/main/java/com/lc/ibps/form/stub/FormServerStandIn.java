package com.lc.ibps.form.stub;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IBoDefService;

import java.io.InputStream;
import java.util.Comparator;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 表单服务替身（IBPS 表单服务不在本项目中）：业务对象及其属性来自 classpath:form/bo-data.json；
 * 没有的业务对象答成功、数据为空。
 */
@Service
public class FormServerStandIn implements IBoDefService {
	private final List<BoDefPo> bos;

	public FormServerStandIn() throws Exception {
		try (InputStream in = getClass().getResourceAsStream("/form/bo-data.json")) {
			bos = new ObjectMapper().readValue(in, new TypeReference<List<BoDefPo>>() {
			});
		}
	}

	@Override
	public APIResult<BoDefPo> getByCode(String code) {
		return result(bos.stream().filter(b -> b.getCode().equals(code)).max(Comparator.comparingInt(BoDefPo::getVersion)).orElse(null));
	}

	@Override
	public APIResult<BoDefPo> getByCodeVersion(String code, Integer version) {
		return result(bos.stream().filter(b -> b.getCode().equals(code) && version != null && b.getVersion() == version).findFirst().orElse(null));
	}

	private static APIResult<BoDefPo> result(BoDefPo bo) {
		APIResult<BoDefPo> result = new APIResult<BoDefPo>();
		result.setData(bo);
		return result;
	}
}
