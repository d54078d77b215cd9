package com.jd.platform.async.callback;

import com.jd.platform.async.wrapper.WorkerWrapper;

import java.util.Map;

/**
 * JD asyncTool 替身（无 Maven Central 发行版）：工作单元。
 */
public interface IWorker<T, V> {
	/** 执行，allWrappers 为同一次编排的全部单元 */
	V action(T object, Map<String, WorkerWrapper> allWrappers);

	/** 超时或异常时的结果 */
	default V defaultValue() {
		return null;
	}
}
