package com.lc.ibps.common.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

import java.util.List;

/**
 * 通用服务替身（IBPS 通用服务不在本项目中）：分类服务。
 */
public interface ITypeService {
	/** 某种类（如流程分类）的全部分类 */
	APIResult<List<TypePo>> findByCategoryKey(String categoryKey);
}
