/*
 * Collects what a repository query is built from: field conditions, sort fields, a parameter map
 * and an optional page. addFilterWithRealValue records a condition with the real value and also
 * stores the raw value in params under the same column name, while addParamsFilter writes params
 * only. All collections start empty, and setters replace them wholesale, so a setter given null
 * makes the matching getter return null.
 */
package com.lc.ibps.api.base.query;

import com.lc.ibps.base.framework.page.PageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：查询过滤器：字段条件、排序、分页和全部查询参数
 * </pre>
 */
public class QueryFilter {
	private List<QueryField> fields = new ArrayList<QueryField>();
	private List<FieldSort> fieldSortList = new ArrayList<FieldSort>();
	private Map<String, Object> params = new HashMap<String, Object>();
	private PageResult page;

	/**
	 * 加入字段条件，name 为列名，或 Q^COLUMN^OP 形式的参数名
	 */
	public void addFilterWithRealValue(String name, Object value, Object realValue, QueryOP op) {
		// For Q^STATUS_^SL the column becomes STATUS_, the second ^-separated part. A name without
		// the Q^ prefix is used as is. The name "Q^" alone splits to one part, so index 1 throws
		// ArrayIndexOutOfBoundsException.
		String column = name.startsWith("Q^") ? name.split("\\^")[1] : name;
		fields.add(new QueryField(column, realValue, op));
		params.put(column, value);
	}

	public void addParamsFilter(String key, Object value) {
		params.put(key, value);
	}

	public List<QueryField> getFields() {
		return fields;
	}

	public void setFields(List<QueryField> fields) {
		this.fields = fields;
	}

	public List<FieldSort> getFieldSortList() {
		return fieldSortList;
	}

	public void setFieldSortList(List<FieldSort> fieldSortList) {
		this.fieldSortList = fieldSortList;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public PageResult getPage() {
		return page;
	}

	public void setPage(PageResult page) {
		this.page = page;
	}

	/** 字段条件 */
	public static class QueryField {
		private String name;
		private Object value;
		/**
		 * A condition built by the no-arg constructor compares by equality until setOp is called.
		 */
		private QueryOP op = QueryOP.EQUAL;

		public QueryField() {
		}

		public QueryField(String name, Object value, QueryOP op) {
			this.name = name;
			this.value = value;
			this.op = op;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public QueryOP getOp() {
			return op;
		}

		public void setOp(QueryOP op) {
			this.op = op;
		}
	}
}
