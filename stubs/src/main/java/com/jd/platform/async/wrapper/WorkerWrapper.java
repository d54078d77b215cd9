package com.jd.platform.async.wrapper;

/**
 * JD asyncTool 替身（无 Maven Central 发行版）：编排中的一个工作单元（本项目只以类型用到）。
 */
public class WorkerWrapper<T, V> {
}
