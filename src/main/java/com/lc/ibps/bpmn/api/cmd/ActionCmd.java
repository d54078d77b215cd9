/*
 * Carries the inputs of one process action as a mutable bean: the acting user, business data and
 * key, target node, node users and variable maps. Fields are filled one by one through setters,
 * and several have setters only: dataMode, tenantId, optIp, version, jumpType and the trigger,
 * hand and form settings. variables can be replaced wholesale, while transitVars can only be
 * merged into.
 */
package com.lc.ibps.bpmn.api.cmd;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * <pre>
 * 描述：流程动作命令：当前用户、业务数据及其主键、变量和流转设置
 * </pre>
 */
public class ActionCmd {
	/** 业务数据（JSON） */
	private String busData;
	/** 业务主键 */
	private String businessKey;
	/** 数据保存方式 */
	private String dataMode;
	/** 当前用户ID、姓名、租户、IP */
	private String curUser;
	private String curUserName;
	private String tenantId;
	private String optIp;
	/** 流程版本 */
	private int version;
	/** 跳转类型、目标节点 */
	private String jumpType;
	private String destination;
	/** 指定的节点人员（JSON：节点ID → [{type, id}]） */
	private String nodeUsers;
	/**
	 * This field and the four after it have setters but no getters in this class.
	 */
	private String triggerMultiInstance;
	private String triggerUsers;
	private String backHandMode;
	private String directHandlerSign;
	private String formOptions;
	/** 流程变量、临时变量 */
	private Map<String, Object> variables = new HashMap<String, Object>();
	private Map<String, Object> transitVars = new HashMap<String, Object>();
	/**
	 * JsonIgnore leaves the request attributes out of the JSON form, so a command serialized and
	 * read back no longer has them.
	 */
	@JsonIgnore
	private ServletRequestAttributes servletRequestAttributes;
	/**
	 * setMDC stores the caller's map itself, so later changes made through that reference show up
	 * here.
	 */
	private Map<String, String> MDC;

	public String getBusData() {
		return busData;
	}

	public void setBusData(String busData) {
		this.busData = busData;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}

	public String getCurUser() {
		return curUser;
	}

	public void setCurUser(String curUser) {
		this.curUser = curUser;
	}

	public String getCurUserName() {
		return curUserName;
	}

	public void setCurUserName(String curUserName) {
		this.curUserName = curUserName;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public void setOptIp(String optIp) {
		this.optIp = optIp;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public String getDestination() {
		return destination;
	}

	/**
	 * Stored as given; the setter does not check that the node exists.
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getNodeUsers() {
		return nodeUsers;
	}

	/**
	 * Kept as the raw string; this class neither parses nor checks the JSON.
	 */
	public void setNodeUsers(String nodeUsers) {
		this.nodeUsers = nodeUsers;
	}

	public void setTriggerMultiInstance(String triggerMultiInstance) {
		this.triggerMultiInstance = triggerMultiInstance;
	}

	public void setTriggerUsers(String triggerUsers) {
		this.triggerUsers = triggerUsers;
	}

	public void setBackHandMode(String backHandMode) {
		this.backHandMode = backHandMode;
	}

	public void setDirectHandlerSign(String directHandlerSign) {
		this.directHandlerSign = directHandlerSign;
	}

	public void setFormOptions(String formOptions) {
		this.formOptions = formOptions;
	}

	/**
	 * Returns the live map, an empty HashMap at first, so entries a caller adds change the command
	 * itself.
	 */
	public Map<String, Object> getVariables() {
		return variables;
	}

	/**
	 * Replaces the held map, so passing null makes getVariables return null.
	 */
	public void setVariables(Map<String, Object> variables) {
		this.variables = variables;
	}

	/**
	 * Merges into the existing map, so later keys overwrite earlier ones. For example, putting
	 * {a=1} and then {a=2, b=3} leaves {a=2, b=3}. A null argument throws NullPointerException
	 * from putAll.
	 */
	public void putTransitVars(Map<String, Object> transitVars) {
		this.transitVars.putAll(transitVars);
	}

	/**
	 * The stored attributes stay only in memory because the field is excluded from JSON.
	 */
	public void setServletRequestAttributes(ServletRequestAttributes servletRequestAttributes) {
		this.servletRequestAttributes = servletRequestAttributes;
	}

	public void setMDC(Map<String, String> mdc) {
		this.MDC = mdc;
	}
}
