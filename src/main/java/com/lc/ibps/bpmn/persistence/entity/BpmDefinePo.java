/*
 * Persistent process definition row: name, key, version number, status, category and the BPMN 2.0
 * XML text. The definition ID is the primary key inherited from AbstractPo, exposed a second time
 * as defId.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：流程定义 实体对象
 * </pre>
 */
public class BpmDefinePo extends AbstractPo {
	/** 流程名称 */
	private String name;
	/** 流程定义key */
	private String defKey;
	/** 版本 */
	private int version;
	/** 状态 */
	private String status;
	/** 流程分类ID */
	private String typeId;
	/** BPMN 2.0 XML */
	private String bpmnXml;
	/** 创建时间 */
	private Date createTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	/**
	 * Primitive int, so an unset version reads as 0, never null.
	 */
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * The whole XML is stored as one string; nothing here parses it.
	 */
	public String getBpmnXml() {
		return bpmnXml;
	}

	public void setBpmnXml(String bpmnXml) {
		this.bpmnXml = bpmnXml;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/** 流程定义ID，即主键 */
	public String getDefId() {
		// Delegates to the inherited ID, so defId and id are always the same value.
		return getId();
	}

	public void setDefId(String defId) {
		// Writes the primary key, so changing defId changes the record's id.
		setId(defId);
	}
}
