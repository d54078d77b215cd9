/*
 * Sets operator names on operation log records from their createBy IDs, using one employee lookup
 * per call whether one record or many are given.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.vo.IdKeyVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程操作日志构建器：填写操作人姓名
 * </pre>
 */
public class BpmOperLogBuilder {
	public static void build(BpmOperLogPo po) {
		// A null record is ignored; otherwise it joins the batch path as a one-element list.
		if (po != null) {
			build(Collections.singletonList(po));
		}
	}

	public static void build(List<BpmOperLogPo> list) {
		// Empty input returns before the lookup.
		if (list == null || list.isEmpty()) {
			return;
		}
		List<String> ids = new ArrayList<String>();
		for (BpmOperLogPo po : list) {
			ids.add(po.getCreateBy());
		}
		// One request for every createBy ID; a missing user leaves that record's creator null.
		Map<String, Map<String, String>> users = AppUtil.getBean(IPartyEmployeeService.class).transfer(new IdKeyVo(ids)).getData();
		for (BpmOperLogPo po : list) {
			po.setCreator(BpmAgentBuilder.name(users, po.getCreateBy()));
		}
	}
}
