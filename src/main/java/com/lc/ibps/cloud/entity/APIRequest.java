/*
 * Holds a list query: key-value parameters, an optional page and sort entries. Parameters stay an
 * ordered list; getParameterMap flattens them into a fresh map on every call, and
 * containParameterKey goes through that map.
 */
package com.lc.ibps.cloud.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：列表查询请求：参数、分页、排序
 * </pre>
 */
public class APIRequest {
	private List<Parameter> parameters = new ArrayList<Parameter>();
	/**
	 * Left null by the no-argument constructor, meaning no paging; the two-argument constructor
	 * creates it.
	 */
	private RequestPage requestPage;
	private List<Sort> sorts = new ArrayList<Sort>();

	public APIRequest() {
	}

	public APIRequest(int pageNo, int limit) {
		this.requestPage = new RequestPage();
		this.requestPage.setPageNo(pageNo);
		this.requestPage.setLimit(limit);
	}

	/**
	 * Appends without checking for an existing key, so the same key can be stored twice.
	 */
	public void addParameters(String key, String value) {
		Parameter parameter = new Parameter();
		parameter.setKey(key);
		parameter.setValue(value);
		parameters.add(parameter);
	}

	public Map<String, String> getParameterMap() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (Parameter parameter : parameters) {
			// With a repeated key the later value wins, so status=a then status=b maps status to
			// b.
			map.put(parameter.getKey(), parameter.getValue());
		}
		return map;
	}

	public boolean containParameterKey(String key) {
		return getParameterMap().containsKey(key);
	}

	/**
	 * Clears parameters and sorts but leaves requestPage as it is.
	 */
	public void clear() {
		parameters.clear();
		sorts.clear();
	}

	public List<Parameter> getParameters() {
		return parameters;
	}

	/**
	 * Replaces the list itself; with null, getParameterMap and clear would throw
	 * NullPointerException.
	 */
	public void setParameters(List<Parameter> parameters) {
		this.parameters = parameters;
	}

	public RequestPage getRequestPage() {
		return requestPage;
	}

	public void setRequestPage(RequestPage requestPage) {
		this.requestPage = requestPage;
	}

	public List<Sort> getSorts() {
		return sorts;
	}

	public void setSorts(List<Sort> sorts) {
		this.sorts = sorts;
	}

	/** 查询参数 */
	public static class Parameter {
		private String key;
		private String value;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/** 分页 */
	public static class RequestPage {
		/**
		 * Defaults hold when a RequestPage is built without setters: page 1 with 20 rows.
		 */
		private int pageNo = 1;
		private int limit = 20;

		public int getPageNo() {
			return pageNo;
		}

		public void setPageNo(int pageNo) {
			this.pageNo = pageNo;
		}

		public int getLimit() {
			return limit;
		}

		public void setLimit(int limit) {
			this.limit = limit;
		}
	}

	/** 排序 */
	public static class Sort {
		private String field;
		private String order;

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}

		public String getOrder() {
			return order;
		}

		public void setOrder(String order) {
			this.order = order;
		}
	}
}
