/*
 * Command to finish tasks, naming one task or several, with the approval action and opinion, a
 * super-user switch and a switch to skip form validation.
 */
package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;

/**
 * <pre>
 * 描述：完成任务的命令：单个任务或逗号分隔的多个任务
 * </pre>
 */
public class IbpsTaskFinishCmd extends ActionCmd {
	/**
	 * taskId names a single task; taskIds holds several IDs as one comma-separated string.
	 */
	private String taskId;
	private String taskIds;
	/**
	 * Marks a caller acting as super user.
	 */
	private boolean superUser;
	private boolean skipFormValidation;
	/** 审批动作：agree 同意（默认）、oppose 反对 */
	private String actionName;
	private String actionAlias;
	/** 审批意见 */
	private String approvalOpinion;
	private String opinionIdentity;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskIds() {
		return taskIds;
	}

	public void setTaskIds(String taskIds) {
		this.taskIds = taskIds;
	}

	public boolean isSuperUser() {
		return superUser;
	}

	public void setSuperUser(boolean superUser) {
		this.superUser = superUser;
	}

	public void setSkipFormValidation(boolean skipFormValidation) {
		this.skipFormValidation = skipFormValidation;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public void setActionAlias(String actionAlias) {
		this.actionAlias = actionAlias;
	}

	public String getApprovalOpinion() {
		return approvalOpinion;
	}

	public void setApprovalOpinion(String approvalOpinion) {
		this.approvalOpinion = approvalOpinion;
	}

	public void setOpinionIdentity(String opinionIdentity) {
		this.opinionIdentity = opinionIdentity;
	}
}
