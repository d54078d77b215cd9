/*
 * Plain value object pairing a process definition key and name with the number of its instances.
 */
package com.lc.ibps.bpmn.model.statistics;

/**
 * <pre>
 * 描述：运行中事项统计：每个流程定义的实例数
 * </pre>
 */
public class RunningStatVO {
	/** 流程定义key */
	private String procDefKey;
	/** 流程名称 */
	private String procDefName;
	/** 实例数 */
	private Integer count;

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	/**
	 * Returns null, not 0, when no count was set, since the field is a boxed Integer.
	 */
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
