/*
 * Request body for agreeing up to a chosen node. dataId picks the business record whose process
 * instance moves, nodeId names the target node, and data carries business data as a string.
 */
package com.lc.ibps.bpmn.vo;

/**
 * <pre>
 * 描述：同意至指定节点 参数对象
 * </pre>
 */
public class BpmAgreeToDestNodeVo {
	/** 业务主键 */
	private String dataId;
	/** 目标节点ID */
	private String nodeId;
	/** 业务数据 */
	private String data;

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
