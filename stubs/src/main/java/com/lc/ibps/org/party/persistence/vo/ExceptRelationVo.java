package com.lc.ibps.org.party.persistence.vo;

/**
 * 组织服务（替身）：按用户查参与者时排除的关系类型。
 */
public class ExceptRelationVo {
	private String userId;
	private String[] except;

	public ExceptRelationVo(String userId, String[] except) {
		this.userId = userId;
		this.except = except;
	}

	public String getUserId() {
		return userId;
	}

	public String[] getExcept() {
		return except;
	}
}
