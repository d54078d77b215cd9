/*
 * Sets executor names on pending-task statistics with one lookup of every executor ID, and returns
 * the same list with the names filled in place.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.vo.IdKeyVo;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * <pre>
 * 描述：流程统计构建器：填写待办统计的执行人姓名
 * </pre>
 */
public class BpmStatisticsBuilder {
	public static List<PandingStatVO> build(List<PandingStatVO> list) {
		// The IDs are gathered in list order, duplicates kept.
		List<String> ids = list.stream().map(PandingStatVO::getExecutorId).collect(Collectors.toList());
		Map<String, Map<String, String>> users = AppUtil.getBean(IPartyEmployeeService.class).transfer(new IdKeyVo(ids)).getData();
		list.forEach(vo -> vo.setExecutorName(BpmAgentBuilder.name(users, vo.getExecutorId())));
		return list;
	}
}
