/*
 * Declares one POST endpoint under /bpm/instHis that takes a ScriptVo body and returns an untyped
 * result.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.vo.ScriptVo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：流程实例历史 脚本接口：执行脚本得到列表
 * </pre>
 */
@RequestMapping("/bpm/instHis")
@ResponseBody
public interface IBpmInstHisMgrService {
	/**
	 * The return type is Object, so callers must check the shape of the data themselves.
	 */
	@PostMapping("/normalPassJsonByScriptValue")
	APIResult<Object> normalPassJsonByScriptValue(@RequestBody(required = true) ScriptVo scriptVo);
}
