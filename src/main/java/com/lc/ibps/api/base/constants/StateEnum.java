/*
 * Fixed table of numeric result codes paired with Chinese description texts for interface
 * responses, each read back through getCode and getText. Codes group by range: 200 and 500 are
 * general, 401xxx is login, 5001xx is data checks and 600xxx is the process service.
 */
package com.lc.ibps.api.base.constants;

/**
 * <pre>
 * 描述：接口返回状态码及其说明
 * </pre>
 */
public enum StateEnum {
	SUCCESS(200, "成功"),
	ERROR(500, "系统异常"),
	ILLEGAL_ACCOUNT_USER_LOGIN_INFORMATION_IS_LOST(401001, "用户登录信息丢失，请重新登录"),
	ERROR_DATA_INCOMPLETE(500100, "数据不完整"),
	ERROR_FUNCTION_REQUIRED(500101, "待处理的操作不能为空"),
	ERROR_INFOBOX_REQUIRED(500102, "信息盒不能为空"),
	ERROR_BPMN(600000, "流程服务异常"),
	ERROR_BPMN_TASK(600001, "流程任务处理异常"),
	ERROR_BPMN_MONITOR(600002, "流程监控异常"),
	ERROR_BPMN_STATISTICS(600003, "流程统计异常"),
	ERROR_BPMN_LOCKED_TASK(600004, "任务已被锁定"),
	ERROR_BPMN_SUSPEND_TASK(600005, "流程实例已挂起"),
	ERROR_BPMN_PERMISSION_TASK(600006, "没有处理该任务的权限"),
	ERROR_BPMN_NO_TASK(600007, "任务不存在或已被处理"),
	ERROR_BPMN_HANDLING_TASK(600008, "任务正在处理中"),
	/**
	 * This text holds a %s placeholder, which stays literal unless a caller formats it with the
	 * instance id.
	 */
	ERROR_BPMN_INST_NUll_INST_ID(600009, "流程实例【%s】不存在"),
	ERROR_BPMN_DEFINITION_KEY_EMPTY(600010, "流程定义key为空"),
	ERROR_BPMN_INSTANCE_DESIGNATED_PERSON_ACCOUNT_IS_EMPTY(600011, "指定发起人账号为空"),
	ERROR_BPMN_INSTANCE_DESIGNATED_PERSON_ID_IS_EMPTY(600012, "指定发起人不存在");

	/**
	 * The code and text are set once by the constructor and never change.
	 */
	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
