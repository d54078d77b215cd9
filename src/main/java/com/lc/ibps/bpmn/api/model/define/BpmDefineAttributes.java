/*
 * Process-level flags read from the attributes extension; allowTransTo stays false unless the XML
 * value is true.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * <pre>
 * 描述：流程定义的属性
 * </pre>
 */
public class BpmDefineAttributes {
	/** 是否允许转办 */
	private boolean allowTransTo;

	public boolean isAllowTransTo() {
		return allowTransTo;
	}

	public void setAllowTransTo(boolean allowTransTo) {
		this.allowTransTo = allowTransTo;
	}
}
