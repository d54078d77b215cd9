package com.lc.ibps.form.api;

import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 表单服务（替身）：业务对象定义。由 FormServerStandIn 实现。
 */
public interface IBoDefService {
	/** 编码的最新版本 */
	APIResult<BoDefPo> getByCode(String code);

	APIResult<BoDefPo> getByCodeVersion(String code, Integer version);
}
