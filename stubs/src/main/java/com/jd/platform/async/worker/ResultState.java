package com.jd.platform.async.worker;

/**
 * JD asyncTool 替身（无 Maven Central 发行版）：执行结果状态。
 */
public enum ResultState {
	SUCCESS, TIMEOUT, EXCEPTION
}
