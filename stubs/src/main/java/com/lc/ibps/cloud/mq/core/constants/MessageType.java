package com.lc.ibps.cloud.mq.core.constants;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 消息服务（替身）：消息类型。
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum MessageType {
	inner("站内消息"), mail("邮件"), sms("短信");

	private final String label;

	MessageType(String label) {
		this.label = label;
	}

	public String getKey() {
		return name();
	}

	public String getLabel() {
		return label;
	}
}
