package com.lc.ibps.api.common.cat.constants;

/**
 * 通用服务替身（IBPS 通用服务不在本项目中）：分类的种类。
 */
public enum CategoryConstants {
	/** 流程分类 */
	CAT_FLOW("FLOW_TYPE");

	private final String key;

	CategoryConstants(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
