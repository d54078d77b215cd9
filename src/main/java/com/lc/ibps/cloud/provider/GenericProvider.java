/*
 * Base for service providers: turns a list request, or the current HTTP request's parameters, into
 * a QueryFilter, wraps result lists as paged API lists and fills error results. Both
 * getQueryFilter forms pass each parameter through addParameter, which turns Q^-prefixed keys into
 * field conditions with an operator and keeps other keys as plain parameters. getRequest reads the
 * request Spring binds to the current thread, so the no-argument getQueryFilter only finds
 * parameters while a web request is being handled.
 */
package com.lc.ibps.cloud.provider;

import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ExceptionUtil;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.page.PageResult;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * <pre>
 * 描述：服务提供者基类：查询过滤器、分页列表和异常结果的处理
 * </pre>
 */
public abstract class GenericProvider {
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 由列表请求得到查询过滤器：Q^COLUMN^OP 参数为字段条件，其余为普通参数
	 */
	protected QueryFilter getQueryFilter(APIRequest request) {
		QueryFilter queryFilter = new QueryFilter();
		for (APIRequest.Parameter parameter : request.getParameters()) {
			addParameter(queryFilter, parameter.getKey(), parameter.getValue());
		}
		for (APIRequest.Sort sort : request.getSorts()) {
			// A sort field is used only if it is non-empty and made of word characters, so NAME_
			// passes while NAME_ desc or a.b is dropped without error.
			if (BeanUtils.isNotEmpty(sort.getField()) && sort.getField().matches("\\w+")) {
				queryFilter.getFieldSortList().add(new DefaultFieldSort(sort.getField(), Direction.fromString(sort.getOrder())));
			}
		}
		if (request.getRequestPage() != null) {
			// Page number and limit are taken from the request as they are; the total starts at 0.
			queryFilter.setPage(new PageResult(request.getRequestPage().getPageNo(), request.getRequestPage().getLimit(), 0));
		}
		return queryFilter;
	}

	/**
	 * 由当前HTTP请求的参数得到查询过滤器
	 */
	protected QueryFilter getQueryFilter() {
		QueryFilter queryFilter = new QueryFilter();
		HttpServletRequest request = getRequest();
		if (request != null) {
			for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
				// Only the first value of a repeated parameter is used.
				addParameter(queryFilter, entry.getKey(), entry.getValue()[0]);
			}
		}
		return queryFilter;
	}

	private void addParameter(QueryFilter queryFilter, String key, String value) {
		// An empty key or value skips the parameter, so an empty search field adds no condition.
		if (BeanUtils.isEmpty(key) || BeanUtils.isEmpty(value)) {
			return;
		}
		if (!key.startsWith("Q^")) {
			queryFilter.addParamsFilter(key, value);
			return;
		}
		String[] parts = key.split("\\^");
		// Q^NAME_^SL splits into Q, NAME_ and SL and gives operator code SL; Q^NAME_ has no third
		// part and falls back to S.
		String op = parts.length > 2 ? parts[2] : "S";
		QueryOP queryOP = QueryOP.fromCode(op);
		Object realValue = value;
		if (queryOP == QueryOP.IN) {
			// IN values are split on commas, so a,b,c becomes three items.
			realValue = value.split(",");
		} else if ("N".equalsIgnoreCase(op)) {
			// Code N is trimmed and parsed as BigDecimal; text that is not a number throws
			// NumberFormatException.
			realValue = new BigDecimal(value.trim());
		}
		// The full key, the raw string and the converted value are all passed on.
		queryFilter.addFilterWithRealValue(key, value, realValue, queryOP);
	}

	/**
	 * 列表转为接口分页列表，非分页查询的列表为一页
	 */
	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		APIPageList<T> apiPageList = new APIPageList<T>();
		apiPageList.setDataResult(list);
		// A PageList with page data keeps it; any other list counts as one page whose limit and
		// total equal its size, so 7 items give page 1, limit 7, total 7, and null gives zeros.
		if (list instanceof PageList && ((PageList<T>) list).getPageResult() != null) {
			apiPageList.setPageResult(((PageList<T>) list).getPageResult());
		} else {
			int size = list == null ? 0 : list.size();
			apiPageList.setPageResult(new PageResult(1, size, size));
		}
		return apiPageList;
	}

	protected HttpServletRequest getRequest() {
		RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
		if (attributes instanceof ServletRequestAttributes) {
			return ((ServletRequestAttributes) attributes).getRequest();
		}
		// Null outside a servlet request thread.
		return null;
	}

	/**
	 * 设置异常结果：带状态码的业务异常用自己的状态和信息
	 */
	protected void setExceptionResult(APIResult<?> result, int state, String message, Exception e) {
		// Only a BaseException with a non-zero state replaces the caller's state and message; any
		// other exception keeps the values passed in.
		if (e instanceof BaseException && ((BaseException) e).getState() != 0) {
			state = ((BaseException) e).getState();
			message = e.getMessage();
		}
		result.setState(state);
		result.setMessage(message);
		result.setCause(ExceptionUtil.analysisCause(e));
		// The error is logged with the final message, after any override.
		logger.error(message, e);
	}
}
