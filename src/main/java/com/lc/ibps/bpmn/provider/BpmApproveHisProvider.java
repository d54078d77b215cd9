/*
 * Offers read-only access to approval history: a paged, filtered list and a lookup by id, both
 * served straight from the approval repository. Neither method writes anything. Both return an
 * APIResult that holds the data on success, or the BPMN error code, text and exception when any
 * step fails.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmApproveHisService;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：流程审批历史 接口控制器
 * </pre>
 *
 */
@Api(tags = "流程审批", value = "流程审批历史控制类")
@Service
public class BpmApproveHisProvider extends GenericProvider implements IBpmApproveHisService {

    /**
     * Although named for history, this field has the approval repository type and is resolved
     * lazily on first use.
     */
    @Resource
	@Lazy
	private BpmApproveRepository bpmApproveHisRepository;

	@ApiOperation(value = "【流程审批历史】列表", notes = "【流程审批历史】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmApprovePo>> query( @ApiParam(name="request", value="传入查询请求json字符串", required = true) @RequestBody(required =true) APIRequest request ) {
		APIResult<APIPageList<BpmApprovePo>> result = new APIResult<APIPageList<BpmApprovePo>>();
		try {
			// The request is turned into a filter by the base class and passed to the repository
			// unchanged; no per-user restriction is added here.
			QueryFilter queryFilter = this.getQueryFilter(request);

			List<BpmApprovePo> bpmApproveHisList=bpmApproveHisRepository.query(queryFilter);
			APIPageList<BpmApprovePo> apiPageList = this.getAPIPageList(bpmApproveHisList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "【流程审批历史】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmApprovePo> get( @ApiParam(name="id", value="查询id", required = true) @RequestParam(name="id", required =true)  String id) {
		APIResult<BpmApprovePo> result = new APIResult<BpmApprovePo>();
		try {
			// An unknown id is not treated as an error; the result may carry null data.
			BpmApprovePo bpmApproveHis =bpmApproveHisRepository.get(id);
			result.setData(bpmApproveHis);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

}
