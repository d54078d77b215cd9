/*
 * History copy of an instance row: it inherits every instance field and adds only the starter's
 * display name, which is set apart from createBy.
 */
package com.lc.ibps.bpmn.persistence.entity;

/**
 * <pre>
 * 描述：流程实例历史 实体对象：与流程实例同列，结束后保留
 * </pre>
 */
public class BpmInstHisPo extends BpmInstPo {
	/** 发起人姓名（由构建器填写） */
	private String creator;

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}
}
