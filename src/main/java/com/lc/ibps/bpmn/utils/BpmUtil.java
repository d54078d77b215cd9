/*
 * Builds the variable choices offered for flow condition scripts: business-object attributes
 * first, then flow and node variables, then the engine constants if asked for. Each choice is an
 * ordered map made by item.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程工具
 * </pre>
 */
public class BpmUtil {
	/** 引擎给条件脚本的常量变量：key、名称 */
	private static final String[][] BPM_CONSTANTS = {{"startUser", "发起人ID"}, {"bizKey", "业务主键"}};

	/**
	 * 流程变量选择项：业务对象属性（type bo，key 为 BO编码.属性编码）、流程和节点变量（type var），
	 * 要求时加上引擎常量（type constant）；每项 type、key、name、dataType
	 */
	public static List<Object> getFlowVar(BoDefPo bo, List<IBpmVariableDefine> variables, Boolean includeBpmConstants) {
		List<Object> list = new ArrayList<Object>();
		// A null object or null attribute list only skips the bo entries; variables must not be
		// null, since it is looped over without a check.
		if (bo != null && bo.getAttrList() != null) {
			for (BoAttributePo attr : bo.getAttrList()) {
				// The key joins the object code and attribute code with a dot, so object code
				// order and attribute amount give order.amount.
				list.add(item("bo", bo.getCode() + "." + attr.getCode(), attr.getName(), attr.getDataType()));
			}
		}
		for (IBpmVariableDefine var : variables) {
			list.add(item("var", var.getKey(), var.getName(), var.getDataType()));
		}
		// Boolean.TRUE.equals treats a null flag the same as false.
		if (Boolean.TRUE.equals(includeBpmConstants)) {
			for (String[] constant : BPM_CONSTANTS) {
				// Constants always get the data type string.
				list.add(item("constant", constant[0], constant[1], "string"));
			}
		}
		return list;
	}

	private static Map<String, String> item(String type, String key, String name, String dataType) {
		// LinkedHashMap keeps the four keys in insertion order.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("type", type);
		map.put("key", key);
		map.put("name", name);
		map.put("dataType", dataType);
		return map;
	}
}
