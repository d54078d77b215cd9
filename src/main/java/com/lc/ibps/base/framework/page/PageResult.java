/*
 * Page details for a query result.
 */
package com.lc.ibps.base.framework.page;

/**
 * <pre>
 * 描述：分页信息：页码、每页条数、总条数、总页数
 * </pre>
 */
public class PageResult {
	private int page;
	private int limit;
	private int totalCount;
	private int totalPages;

	public PageResult() {
	}

	public PageResult(int page, int limit, int totalCount) {
		this.page = page;
		this.limit = limit;
		this.totalCount = totalCount;
		// Total pages rounds up: 45 rows at 20 per page gives (45+19)/20 = 3. A limit of zero or
		// less gives 1.
		this.totalPages = limit > 0 ? (totalCount + limit - 1) / limit : 1;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalPages() {
		return totalPages;
	}

	/**
	 * None of the setters recompute totalPages, so changing limit or totalCount leaves it as it
	 * was.
	 */
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
}
