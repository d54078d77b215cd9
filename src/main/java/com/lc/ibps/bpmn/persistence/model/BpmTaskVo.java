/*
 * Task row extended with three fields about the user who started the task's process instance, for
 * a to-do list display; all task fields come unchanged from BpmTaskPo, and the extra fields start
 * as null.
 */
package com.lc.ibps.bpmn.persistence.model;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

/**
 * <pre>
 * 描述：待办栏目的任务：任务及其流程实例的发起人
 * </pre>
 */
public class BpmTaskVo extends BpmTaskPo {
	/** 实例发起人ID */
	private String instCreateBy;
	/** 实例发起人姓名 */
	private String instCreator;
	/** 实例发起人头像 */
	private String instCreatorPhoto;

	public String getInstCreateBy() {
		return instCreateBy;
	}

	public void setInstCreateBy(String instCreateBy) {
		this.instCreateBy = instCreateBy;
	}

	public String getInstCreator() {
		return instCreator;
	}

	public void setInstCreator(String instCreator) {
		this.instCreator = instCreator;
	}

	public String getInstCreatorPhoto() {
		return instCreatorPhoto;
	}

	public void setInstCreatorPhoto(String instCreatorPhoto) {
		this.instCreatorPhoto = instCreatorPhoto;
	}
}
