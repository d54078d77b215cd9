/*
 * Triggers the workflow supervision job on request and delegates all of the work to the lazily
 * injected SuperviseDomain.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.bpmn.api.IBpmSuperviseService;
import com.lc.ibps.bpmn.job.SuperviseDomain;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Api(tags = { "流程督办" }, value = "流程督办")
@Service
public class BpmSuperviseProvider extends GenericProvider implements IBpmSuperviseService {

	@Resource
	@Lazy
	private SuperviseDomain superviseDomain;

	// A signed, submit-controlled endpoint. Any exception from the job is reported as
	// ERROR_BPMN_TASK instead of being thrown, and a normal run returns a result with no data.
	@ApiOperation(value = "流程督办", notes = "流程督办", extensions = {@Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")})})
	@Signature
	public APIResult<Void> execute() {
		APIResult<Void> result = new APIResult<Void>();
		try {
			superviseDomain.execute();
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

}
