/*
 * Plain data holder for a rule that starts another flow, identified by key and name, at a given
 * node of a process definition, and that carries the parameter mappings handed to that flow as a
 * list of BpmTrigerParamPo.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 描述：触发新流程 实体对象
 * </pre>
 */
public class BpmTrigerFlowPo extends AbstractPo {
	/** 流程定义ID */
	private String defId;
	/** 节点ID */
	private String nodeId;
	/** 触发的流程key */
	private String trigerFlowKey;
	/** 触发的流程名称 */
	private String trigerFlowName;
	/** 创建时间 */
	private Date createTime;
	/** 触发参数 */
	private List<BpmTrigerParamPo> bpmTrigerParamPoList;

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getTrigerFlowKey() {
		return trigerFlowKey;
	}

	public void setTrigerFlowKey(String trigerFlowKey) {
		this.trigerFlowKey = trigerFlowKey;
	}

	public String getTrigerFlowName() {
		return trigerFlowName;
	}

	public void setTrigerFlowName(String trigerFlowName) {
		this.trigerFlowName = trigerFlowName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns the list held by the entity, which is null until set; the getter and setter share
	 * one list reference, so edits made by a caller show up here.
	 */
	public List<BpmTrigerParamPo> getBpmTrigerParamPoList() {
		return bpmTrigerParamPoList;
	}

	public void setBpmTrigerParamPoList(List<BpmTrigerParamPo> bpmTrigerParamPoList) {
		this.bpmTrigerParamPoList = bpmTrigerParamPoList;
	}
}
