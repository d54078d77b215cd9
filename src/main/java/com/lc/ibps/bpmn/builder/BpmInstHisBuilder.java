/*
 * Sets creator names on instance history rows: every createBy ID is sent in one lookup, and each
 * row reads its name through BpmAgentBuilder.name.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.vo.IdKeyVo;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * <pre>
 * 描述：流程实例历史构建器：填写发起人姓名
 * </pre>
 */
public class BpmInstHisBuilder {
	public static void build(List<BpmInstHisPo> list) {
		// An empty or null list returns before any lookup is made.
		if (list == null || list.isEmpty()) {
			return;
		}
		List<String> ids = list.stream().map(BpmInstHisPo::getCreateBy).collect(Collectors.toList());
		Map<String, Map<String, String>> users = AppUtil.getBean(IPartyEmployeeService.class).transfer(new IdKeyVo(ids)).getData();
		list.forEach(po -> po.setCreator(BpmAgentBuilder.name(users, po.getCreateBy())));
	}
}
