/*
 * Plain ArrayList of rows that also carries page details, so a caller holding a List can check for
 * PageList to read the totals.
 */
package com.lc.ibps.base.framework.page;

import java.util.ArrayList;

/**
 * <pre>
 * 描述：分页查询的结果列表，带分页信息
 * </pre>
 */
public class PageList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	private PageResult pageResult;

	public PageResult getPageResult() {
		return pageResult;
	}

	public void setPageResult(PageResult pageResult) {
		this.pageResult = pageResult;
	}
}
