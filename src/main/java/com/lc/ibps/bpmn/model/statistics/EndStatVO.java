package com.lc.ibps.bpmn.model.statistics;

/**
 * <pre>
 * 描述：结束实例统计：每个流程定义的已结束实例数
 * </pre>
 */
public class EndStatVO extends RunningStatVO {
}
