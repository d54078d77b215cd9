package com.jd.platform.async.callback;

import com.jd.platform.async.worker.WorkResult;

/**
 * JD asyncTool 替身（无 Maven Central 发行版）：工作单元的回调。
 */
public interface ICallback<T, V> {
	default void begin() {
	}

	void result(boolean success, T param, WorkResult<V> workResult);
}
