/*
 * Paged payload carried as an APIResult's data. dataResult holds the rows of one page and
 * pageResult holds the paging figures. Tests read the rows at /data/dataResult.
 */
package com.lc.ibps.cloud.entity;

import com.lc.ibps.base.framework.page.PageResult;

import java.util.List;

/**
 * <pre>
 * 描述：接口返回的分页列表
 * </pre>
 */
public class APIPageList<T> {
	private List<T> dataResult;
	private PageResult pageResult;

	public List<T> getDataResult() {
		return dataResult;
	}

	public void setDataResult(List<T> dataResult) {
		this.dataResult = dataResult;
	}

	public PageResult getPageResult() {
		return pageResult;
	}

	public void setPageResult(PageResult pageResult) {
		this.pageResult = pageResult;
	}
}
