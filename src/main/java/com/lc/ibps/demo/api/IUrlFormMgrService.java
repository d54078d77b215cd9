/*
 * Declares Spring MVC endpoints under /demo/urlForm that change demo URL form records: save takes
 * an ActionCmd body and remove takes ids, and each returns an APIResult carrying no data.
 */
package com.lc.ibps.demo.api;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：url表单例子 管理接口
 * </pre>
 */
@RequestMapping("/demo/urlForm")
@ResponseBody
public interface IUrlFormMgrService {
	@PostMapping("/save")
	APIResult<Void> save(@RequestBody(required = true) ActionCmd actionCmd);

	/**
	 * ids is optional, so a call without it reaches the implementation with null.
	 */
	@PostMapping("/remove")
	APIResult<Void> remove(@RequestParam(name = "ids", required = false) String[] ids);
}
