package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.mq.core.constants.MessageType;

/**
 * 消息服务（替身）：消息。由 MessageServerStandIn 实现。
 */
public interface IMessageInfoService {
	APIResult<MessageType[]> findMessageTypes();
}
