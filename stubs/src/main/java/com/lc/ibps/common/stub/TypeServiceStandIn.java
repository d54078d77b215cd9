package com.lc.ibps.common.stub;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.api.ITypeService;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 通用服务替身（IBPS 通用服务不在本项目中）：分类全部来自 classpath:common/types.json。
 */
@Service
public class TypeServiceStandIn implements ITypeService {
	private final List<TypePo> types;

	public TypeServiceStandIn() throws Exception {
		try (InputStream in = getClass().getResourceAsStream("/common/types.json")) {
			types = new ObjectMapper().readValue(in, new TypeReference<List<TypePo>>() {
			});
		}
	}

	/** 每次返回新的列表，调用方可以追加 */
	@Override
	public APIResult<List<TypePo>> findByCategoryKey(String categoryKey) {
		APIResult<List<TypePo>> result = new APIResult<List<TypePo>>();
		result.setData(types.stream().filter(t -> t.getCategoryKey().equals(categoryKey)).collect(Collectors.toList()));
		return result;
	}
}
