package com.lc.ibps.common.cat.persistence.entity;

/**
 * 通用服务替身（IBPS 通用服务不在本项目中）：分类，数据来自 common/types.json。
 */
public class TypePo {
	private String id;
	private String name;
	private String typeKey;
	private String categoryKey;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public String getCategoryKey() {
		return categoryKey;
	}

	public void setCategoryKey(String categoryKey) {
		this.categoryKey = categoryKey;
	}
}
