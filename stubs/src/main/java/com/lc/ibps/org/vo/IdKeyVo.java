package com.lc.ibps.org.vo;

import java.util.List;

/**
 * 组织服务（替身）：id 列表参数。
 */
public class IdKeyVo {
	private List<String> ids;

	public IdKeyVo(List<String> ids) {
		this.ids = ids;
	}

	public List<String> getIds() {
		return ids;
	}
}
