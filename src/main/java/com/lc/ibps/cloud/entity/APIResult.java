/*
 * Response envelope for the providers: a numeric state, a message, a failure cause, typed data and
 * an insertion-ordered map of extra variables. A result counts as successful only while state
 * equals StateEnum.SUCCESS's code.
 */
package com.lc.ibps.cloud.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lc.ibps.api.base.constants.StateEnum;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：接口返回结果
 * </pre>
 */
public class APIResult<T> {
	/**
	 * A new result starts out successful, so every error path has to overwrite this value.
	 */
	private int state = StateEnum.SUCCESS.getCode();
	private String message;
	private String cause;
	private T data;
	private Map<String, Object> variables = new LinkedHashMap<String, Object>();

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public Map<String, Object> getVariables() {
		return variables;
	}

	public void setVariables(Map<String, Object> variables) {
		this.variables = variables;
	}

	public void addVariable(String key, Object value) {
		this.variables.put(key, value);
	}

	/**
	 * JsonIgnore keeps both derived flags out of the serialized body, so clients judge success
	 * from state alone.
	 */
	@JsonIgnore
	public boolean isSuccess() {
		return StateEnum.SUCCESS.getCode() == state;
	}

	@JsonIgnore
	public boolean isFailed() {
		return !isSuccess();
	}
}
