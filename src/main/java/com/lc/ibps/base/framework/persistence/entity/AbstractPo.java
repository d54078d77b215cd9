/*
 * Base for persistent objects, holding the string id that repositories read and write as column
 * ID_.
 */
package com.lc.ibps.base.framework.persistence.entity;

/**
 * <pre>
 * 描述：持久化对象基类，主键对应列 ID_
 * </pre>
 */
public abstract class AbstractPo {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
