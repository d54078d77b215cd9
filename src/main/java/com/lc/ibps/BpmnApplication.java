/*
 * Boots the workflow service, registers a request filter over every URL, and provides a two-thread
 * executor for asynchronous retries whose tasks carry the access token of the thread that
 * submitted them.
 */
package com.lc.ibps;

import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.filter.BpmnFilter;
import com.lc.ibps.utils.BpmTaskSyncUtil;

import java.util.concurrent.Executor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * <pre>
 * 描述：流程服务启动类
 * </pre>
 */
@SpringBootApplication
@EnableAsync(proxyTargetClass = true)
public class BpmnApplication {

	public static void main(String[] args) {
		// The environment is handed over only after SpringApplication.run returns, so the
		// pending-task sync is called once the context is fully started.
		BpmTaskSyncUtil.autoSyncTaskPending(SpringApplication.run(BpmnApplication.class, args).getEnvironment());
	}

	/**
	 * 流程过滤器，作用于全部请求
	 */
	@Bean
	public FilterRegistrationBean<BpmnFilter> bpmnFilter() {
		FilterRegistrationBean<BpmnFilter> registration = new FilterRegistrationBean<BpmnFilter>(new BpmnFilter());
		registration.addUrlPatterns("/*");
		// Lower order values run earlier among registered filters, so order 1 places this filter
		// near the front of the chain.
		registration.setOrder(1);
		return registration;
	}

	/**
	 * 流程提交异常重试的异步执行器
	 */
	@Bean
	public Executor repeatBpmExecExecutor() {
		ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
		// Only the core size is set, so max size and queue keep ThreadPoolTaskExecutor defaults:
		// two retries run at once and the rest wait in the queue.
		executor.setCorePoolSize(2);
		executor.setThreadNamePrefix("repeat-bpm-exec-");
		// 异步执行沿用提交请求的访问令牌
		executor.setTaskDecorator(task -> {
			// Read when the task is handed to the executor, on the caller's thread, before a
			// worker thread picks it up.
			String accessToken = ContextUtil.getCurrentAccessToken();
			return () -> {
				ContextUtil.setCurrentAccessToken(accessToken);
				try {
					task.run();
				} finally {
					// Reset in finally so a pooled thread never keeps one task's token for the
					// next task, even when the task throws.
					ContextUtil.setCurrentAccessToken(null);
				}
			};
		});
		// Creates the underlying thread pool now, so the executor is ready as soon as it is
		// returned.
		executor.initialize();
		return executor;
	}
}
