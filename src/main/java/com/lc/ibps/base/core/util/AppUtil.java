/*
 * Spring calls setApplicationContext when it creates this component, and the context is stored in
 * a static field so that static helpers can look up beans and environment properties from
 * anywhere. Until then getApplicationContext returns null and the other helpers throw
 * NullPointerException; getProperty returns null for keys that are not set.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：应用上下文工具，取Bean和配置
 * </pre>
 */
@Component
public class AppUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		AppUtil.context = applicationContext;
	}

	public static ApplicationContext getApplicationContext() {
		return context;
	}

	public static <T> T getBean(Class<T> clazz) {
		return context.getBean(clazz);
	}

	public static Object getBean(String name) {
		return context.getBean(name);
	}

	public static String getProperty(String key) {
		return context.getEnvironment().getProperty(key);
	}

	public static String getApplicationName() {
		return context.getEnvironment().getProperty("spring.application.name");
	}
}
