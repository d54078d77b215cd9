/*
 * Mutable bean implementing FieldSort, so Jackson can fill field and direction from JSON through
 * the no-arg constructor and setters.
 */
package com.lc.ibps.base.db.mybatis.domain;

import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.FieldSort;

/**
 * <pre>
 * 描述：排序字段的默认实现
 * </pre>
 */
public class DefaultFieldSort implements FieldSort {
	private String field;
	/**
	 * Direction stays ASC when the JSON omits it or the no-arg constructor is used.
	 */
	private Direction direction = Direction.ASC;

	public DefaultFieldSort() {
	}

	public DefaultFieldSort(String field, Direction direction) {
		this.field = field;
		this.direction = direction;
	}

	@Override
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	@Override
	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}
}
