/*
 * Plain data holder for one parameter mapping of a triggered flow; it names the source attribute
 * whose value feeds the destination attribute and points back to its owning trigger record by id
 * only.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：触发参数 实体对象
 * </pre>
 */
public class BpmTrigerParamPo extends AbstractPo {
	/** 触发新流程ID */
	private String trigerFlowId;
	/** 源数据属性 */
	private String srcAttr;
	/** 目标数据属性 */
	private String destAttr;

	public String getTrigerFlowId() {
		return trigerFlowId;
	}

	public void setTrigerFlowId(String trigerFlowId) {
		this.trigerFlowId = trigerFlowId;
	}

	public String getSrcAttr() {
		return srcAttr;
	}

	public void setSrcAttr(String srcAttr) {
		this.srcAttr = srcAttr;
	}

	public String getDestAttr() {
		return destAttr;
	}

	public void setDestAttr(String destAttr) {
		this.destAttr = destAttr;
	}
}
