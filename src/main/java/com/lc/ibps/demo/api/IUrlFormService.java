/*
 * Declares the read endpoints on the same /demo/urlForm path as the management interface: a POST
 * query taking an APIRequest body with parameters, paging and sorts, and a GET lookup of one
 * record by id.
 */
package com.lc.ibps.demo.api;

import com.lc.ibps.bpmn.demo.persistence.entity.UrlFormPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 描述：url表单例子 查询接口
 * </pre>
 */
@RequestMapping("/demo/urlForm")
@ResponseBody
public interface IUrlFormService {
	@PostMapping("/query")
	APIResult<APIPageList<UrlFormPo>> query(@RequestBody(required = true) APIRequest request);

	/**
	 * id is required, so Spring rejects a call without it before the implementation runs.
	 */
	@GetMapping("/get")
	APIResult<UrlFormPo> get(@RequestParam(name = "id", required = true) String id);
}
