package com.lc.ibps.base.bo.persistence.entity;

import java.util.List;

/**
 * 表单服务（替身）：业务对象定义，数据来自 form/bo-data.json。
 */
public class BoDefPo {
	private String code;
	private String name;
	private int version;
	private List<BoAttributePo> attrList;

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

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public List<BoAttributePo> getAttrList() {
		return attrList;
	}

	public void setAttrList(List<BoAttributePo> attrList) {
		this.attrList = attrList;
	}
}
