/*
 * Demo record for a URL-based form, holding title, content, creator and timestamps, with a helper
 * that builds a record from business data JSON.
 */
package com.lc.ibps.bpmn.demo.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：url表单例子 实体对象
 * </pre>
 */
public class UrlFormPo extends AbstractPo {
	/** 标题 */
	private String title;
	/** 内容 */
	private String content;
	/** 创建人 */
	private String createBy;
	/** 创建时间 */
	private Date createTime;
	/** 更新时间 */
	private Date updateTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 由业务数据JSON得到对象
	 */
	public UrlFormPo getFromJson(String json) {
		// Ignores this object's fields and returns a new object parsed from the JSON; the receiver
		// is left as it was.
		return JacksonUtil.getDTO(json, UrlFormPo.class);
	}
}
