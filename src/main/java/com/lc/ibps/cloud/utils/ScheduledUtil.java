/*
 * Builds a scheduled pool whose threads are daemons and all carry the given name, then starts one
 * fixed-rate task that calls execution with null. The caller owns the returned executor and must
 * shut it down.
 */
package com.lc.ibps.cloud.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.slf4j.LoggerFactory;

/**
 * <pre>
 * 描述：定时执行工具
 * </pre>
 */
public class ScheduledUtil {
	/**
	 * 创建定时线程池（守护线程，以name命名），延迟initialDelay后每隔period执行一次
	 */
	public static ScheduledThreadPoolExecutor createAndRunningScheduledThreadPoolExecutor(int corePoolSize, String name,
			long initialDelay, long period, TimeUnit unit, Function<Void, Void> execution) {
		ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(corePoolSize, r -> {
			Thread thread = new Thread(r, name);
			thread.setDaemon(true);
			return thread;
		});
		// 某次执行出错只记录日志，不取消之后的执行
		executor.scheduleAtFixedRate(() -> {
			try {
				execution.apply(null);
			} catch (RuntimeException e) {
				LoggerFactory.getLogger(ScheduledUtil.class).error(name, e);
			}
		}, initialDelay, period, unit);
		return executor;
	}
}
