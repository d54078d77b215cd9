package com.lc.ibps.base.bo.persistence.entity;

/**
 * 表单服务（替身）：业务对象属性，数据来自 form/bo-data.json。
 */
public class BoAttributePo {
	private String code;
	private String name;
	private String dataType;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
}
