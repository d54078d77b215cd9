/*
 * Command to start a process instance: a definition ID, or a key whose latest version is used,
 * plus an optional draft instance ID, on top of the shared command fields.
 */
package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;

/**
 * <pre>
 * 描述：启动流程实例的命令
 * </pre>
 */
public class IbpsProcInstCmd extends ActionCmd {
	/** 流程定义ID */
	private String procDefId;
	/** 流程定义key，无定义ID时取该key的最新版本 */
	private String flowKey;
	/** 草稿的流程实例ID */
	private String instId;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getFlowKey() {
		return flowKey;
	}

	public void setFlowKey(String flowKey) {
		this.flowKey = flowKey;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}
}
