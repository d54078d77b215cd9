package com.lc.ibps.api.base.model;

/**
 * <pre>
 * 描述：员工
 * </pre>
 */
public interface PartyEmployee {
	String getId();

	/** 主组织ID */
	String getGroupID();
}
