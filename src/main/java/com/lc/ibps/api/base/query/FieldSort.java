/*
 * Sort field contract holding a column name and direction; when Jackson deserializes this
 * interface it builds DefaultFieldSort.
 */
package com.lc.ibps.api.base.query;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;

/**
 * <pre>
 * 描述：排序字段
 * </pre>
 */
@JsonDeserialize(as = DefaultFieldSort.class)
public interface FieldSort {
	String getField();

	Direction getDirection();
}
