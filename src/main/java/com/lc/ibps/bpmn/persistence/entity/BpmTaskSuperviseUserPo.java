/*
 * Plain data holder that pairs a supervise setting id with one supervising user's id and display
 * name, so a setting with several supervisors needs one such record per user; nothing keeps the
 * name in step with the id.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：任务督办人员 实体对象
 * </pre>
 */
public class BpmTaskSuperviseUserPo extends AbstractPo {
	/** 督办设置ID */
	private String superviseId;
	/** 督办人ID */
	private String userId;
	/** 督办人姓名 */
	private String userName;

	public String getSuperviseId() {
		return superviseId;
	}

	public void setSuperviseId(String superviseId) {
		this.superviseId = superviseId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
