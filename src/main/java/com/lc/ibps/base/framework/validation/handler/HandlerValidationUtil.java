package com.lc.ibps.base.framework.validation.handler;

import com.lc.ibps.base.framework.validation.handler.impl.UniqueHandlerValidation;

import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * 描述：处理校验工具
 * </pre>
 */
public class HandlerValidationUtil {
	/**
	 * 唯一性校验器：同一key同时只许一个处理占用（进程内锁）
	 *
	 * @param name 处理名称
	 * @param holder 占用者说明
	 * @param timeout 占用最长时间，为null时直到释放
	 * @param unit 时间单位
	 */
	public static IHandlerValidator<UniqueHandlerValidation> createUniqueHandlerValidator2(String name, String holder, Long timeout, TimeUnit unit) {
		return new UniqueHandlerValidation(name, holder, timeout == null ? 0 : unit.toMillis(timeout));
	}

	/**
	 * 处理完成后：释放校验器的占用
	 */
	public static void processAfterInvoke(IHandlerValidator<?> validator) {
		if (validator != null) {
			validator.afterInvoke();
		}
	}
}
