/*
 * Resolves the caller's access token and the user behind it. A token set on the current thread
 * wins; otherwise the token comes from the header of the current Spring request. getCurrentUser
 * passes that token to the TokenUserService bean, and the user id and super checks each repeat
 * that whole lookup.
 */
package com.lc.ibps.base.web.context;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.oauth.TokenUserService;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * <pre>
 * 描述：当前访问上下文：访问令牌及其用户
 * </pre>
 */
public class ContextUtil {
	/** 请求头中的访问令牌 */
	public static final String ACCESS_TOKEN_HEADER = "X-Authorization-access_token";

	/**
	 * Set per thread, so work on another thread does not see it unless it is set there too.
	 */
	private static final ThreadLocal<String> ACCESS_TOKEN = new ThreadLocal<String>();

	public static void setCurrentAccessToken(String accessToken) {
		ACCESS_TOKEN.set(accessToken);
	}

	/**
	 * 当前访问令牌：先取线程中设置的，再取当前请求头中的
	 */
	public static String getCurrentAccessToken() {
		String token = ACCESS_TOKEN.get();
		// A blank thread value falls through to the header, so setting an empty string does not
		// hide the request token.
		if (StringUtil.isNotBlank(token)) {
			return token;
		}
		RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
		// Outside a servlet request, such as on a thread with no bound request attributes, this
		// ends in null.
		if (attributes instanceof ServletRequestAttributes) {
			return ((ServletRequestAttributes) attributes).getRequest().getHeader(ACCESS_TOKEN_HEADER);
		}
		return null;
	}

	public static User getCurrentUser() {
		String token = getCurrentAccessToken();
		// With no token the service is never called and the user is null.
		if (StringUtil.isBlank(token)) {
			return null;
		}
		return AppUtil.getBean(TokenUserService.class).getUser(token);
	}

	public static String getCurrentUserId() {
		User user = getCurrentUser();
		return user == null ? null : user.getUserId();
	}

	public static boolean isSuper() {
		User user = getCurrentUser();
		// A missing user counts as not super.
		return user != null && user.isSuper();
	}
}
