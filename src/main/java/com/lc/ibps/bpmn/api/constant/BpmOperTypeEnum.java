/*
 * Enumerates process operation types, each with a stored key, a display label and a flag telling
 * whether it happens while an instance runs. Jackson writes each constant as an object built from
 * its getters rather than as a bare name.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：流程操作类型
 * </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum BpmOperTypeEnum {
	START("start", "启动流程", true),
	AGREE("agree", "同意", true),
	OPPOSE("oppose", "反对", true),
	REJECT("reject", "驳回", true),
	END("end", "结束流程", true),
	SHIFT("shift", "转办", true),
	/**
	 * DEPLOY is the only constant whose runtime flag is false, so listRuntime leaves it out.
	 */
	DEPLOY("deploy", "发布流程", false);

	private final String key;
	private final String value;
	/** 是否为流程运行时的操作 */
	private final boolean runtime;

	BpmOperTypeEnum(String key, String value, boolean runtime) {
		this.key = key;
		this.value = value;
		this.runtime = runtime;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * 流程运行时的操作类型
	 */
	public static List<BpmOperTypeEnum> listRuntime() {
		List<BpmOperTypeEnum> list = new ArrayList<BpmOperTypeEnum>();
		// values() follows declaration order, so the result is the six constants START, AGREE,
		// OPPOSE, REJECT, END and SHIFT, in that order.
		for (BpmOperTypeEnum type : values()) {
			if (type.runtime) {
				list.add(type);
			}
		}
		return list;
	}
}
