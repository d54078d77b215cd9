/*
 * Plain data holder for a task supervision setting: a name, the process definition key and node it
 * applies to, its content, and who created it and when. Its getters and setters read and write the
 * fields without any checks, on top of AbstractPo.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：任务督办设置 实体对象
 * </pre>
 */
public class BpmTaskSupervisePo extends AbstractPo {
	/** 督办名称 */
	private String name;
	/** 流程定义key */
	private String procDefKey;
	/** 节点ID */
	private String nodeId;
	/** 督办内容 */
	private String content;
	/** 创建人 */
	private String createBy;
	/** 创建时间 */
	private Date createTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	/**
	 * Hands back the stored Date object itself, so changing it through the caller changes this
	 * entity too.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
