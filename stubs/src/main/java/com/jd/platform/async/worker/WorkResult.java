/*
 * Carries no result value, unlike the library's WorkResult, which also holds the worker's result
 * of type V.
 */
package com.jd.platform.async.worker;

/**
 * JD asyncTool 替身（无 Maven Central 发行版）：执行结果状态及异常（V 为结果类型）。
 */
public class WorkResult<V> {
	private final ResultState resultState;
	private final Exception ex;

	public WorkResult(ResultState resultState, Exception ex) {
		this.resultState = resultState;
		this.ex = ex;
	}

	public ResultState getResultState() {
		return resultState;
	}

	public Exception getEx() {
		return ex;
	}
}
