package com.lc.ibps.base.framework.validation.handler;

/**
 * <pre>
 * 描述：处理校验器，T 为校验的实现
 * </pre>
 */
public interface IHandlerValidator<T> {
	/**
	 * 校验，无错误时可继续处理
	 */
	HandlerValidationErrors validate(String key);

	/**
	 * 处理完成后的收尾
	 */
	void afterInvoke();
}
