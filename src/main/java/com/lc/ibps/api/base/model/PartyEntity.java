/*
 * Read-only view of a party: its id, name and party type.
 */
package com.lc.ibps.api.base.model;

/**
 * <pre>
 * 描述：参与者实体（组织、角色、岗位、群组）
 * </pre>
 */
public interface PartyEntity {
	String getId();

	String getName();

	String getPartyType();
}
