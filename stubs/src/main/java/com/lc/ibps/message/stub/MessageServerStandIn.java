package com.lc.ibps.message.stub;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.message.server.api.IMessageInfoService;

import org.springframework.stereotype.Service;

/**
 * 消息服务替身（IBPS 消息服务不在本项目中）：消息类型为 MessageType 的各项。
 */
@Service
public class MessageServerStandIn implements IMessageInfoService {
	@Override
	public APIResult<MessageType[]> findMessageTypes() {
		APIResult<MessageType[]> result = new APIResult<MessageType[]>();
		result.setData(MessageType.values());
		return result;
	}
}
