/*
 * Serves paged listing, single lookup, save and bulk delete of URL form example records as a
 * Spring service behind the query and management interfaces. Reads go straight to the repository,
 * while save and delete go through the domain object. Every operation builds its own APIResult and
 * catches any exception, turning it into an error result with the StateEnum.ERROR_BPMN code
 * instead of throwing. Callers must therefore check the result state rather than expect an
 * exception. The two write operations also carry the signature annotation and a submitCtrl
 * extension.
 */
package com.lc.ibps.demo.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.demo.domain.UrlForm;
import com.lc.ibps.bpmn.demo.persistence.entity.UrlFormPo;
import com.lc.ibps.bpmn.demo.repository.UrlFormRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.demo.api.IUrlFormMgrService;
import com.lc.ibps.demo.api.IUrlFormService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = { "url表单例子" }, value = "url表单例子")
@Service
public class UrlFormProvider extends GenericProvider implements IUrlFormService, IUrlFormMgrService {

	// Repository used only for reads; @Lazy makes Spring inject a proxy that resolves the bean on
	// first use instead of at startup.
	@Resource
	@Lazy
	private UrlFormRepository urlFormRepository;
	// Domain object that performs the writes (save and deleteByIds), also injected lazily.
	@Resource
	@Lazy
	private UrlForm urlForm;

	@ApiOperation(value = "url表单例子列表", notes = "url表单例子列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<UrlFormPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)@RequestBody(required = true) APIRequest request) {
		// The result object is created before the try block so that the error branch can fill in
		// the same instance.
		APIResult<APIPageList<UrlFormPo>> result = new APIResult<>();
		try {
			//获取分页、排序、查询参数
			QueryFilter queryFilter = getQueryFilter(request);

			//查询数据
			List<UrlFormPo> urlFormList= urlFormRepository.query(queryFilter);

			//返回结果处理
			APIPageList<UrlFormPo> apiPageList = getAPIPageList(urlFormList);

			//最终的返回结果
			result.setData(apiPageList);
		} catch (Exception e) {
			// On failure no data is set; the result carries the error code, text and exception,
			// and the method still returns normally.
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "根据id获取对象信息", notes = "根据id获取对象信息")
	@Override
	public APIResult<UrlFormPo> get(@ApiParam(name = "id", value = "查询id", required = true)@RequestParam(name = "id", required = true) String id) {
		APIResult<UrlFormPo> result = new APIResult<>();
		try {
			// Whatever the repository returns for the id is put in the result as it stands.
			UrlFormPo urlForm = urlFormRepository.get(id);
			result.setData(urlForm);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@Signature
	@ApiOperation(value = "保存信息", notes = "保存【url表单例子】信息", extensions = {@Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")})})
	@Override
	public APIResult<Void> save(@ApiParam(name = "actionCmd", value = "url表单例子对象", required = true)@RequestBody(required = true) ActionCmd actionCmd) {
		APIResult<Void> result = new APIResult<>();
		try {
			// The record is rebuilt from the command's business data; with empty business data
			// this is null and is passed on to save as it is.
			UrlFormPo po = getData(actionCmd);
			urlForm.save(po);
			// The success message is looked up by its i18n key and is only set if save did not
			// throw.
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.demo.provider.UrlFormProvider.save"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	/**
	 * 获取数据信息
	 * @param cmd
	 * @return
	 */
	private UrlFormPo getData(ActionCmd cmd) {
		//获取busData数据
		String busData = cmd.getBusData();
		// Empty or missing business data yields null instead of parsing an empty JSON string.
		if(BeanUtils.isEmpty(busData)){
			return null;
		}

		UrlFormPo po = new UrlFormPo();
		// getFromJson's return value replaces the blank instance, which only serves to make the
		// call.
		po = po.getFromJson(busData);
		// The business key always overrides any id in the JSON; for example, JSON id "a" with
		// business key "b" gives id "b".
		po.setId(cmd.getBusinessKey());
		return po;
	}

	@Signature
	@ApiOperation(value = "批量删除", notes = "批量删除【url表单例子】记录", extensions = {@Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")})})
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "删除id数组", required = true)@RequestParam(name = "ids", required = false) String[] ids) {
		APIResult<Void> result = new APIResult<>();
		try {
			// All given ids go to the domain object in one call.
			urlForm.deleteByIds(ids);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.demo.provider.UrlFormProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}


}
