/*
 * Rebuilds the pending-task table from the task and assignment tables in one transaction, so a
 * failing insert rolls back the delete and the old rows remain.
 */
package com.lc.ibps.bpmn.domain;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：待办 领域对象：待办表由运行中的任务重建，每个任务的每个候选执行人一行
 * </pre>
 */
@Service
public class BpmTaskPendding {
	@Resource
	private JdbcTemplate jdbcTemplate;

	/**
	 * 同步当前数据源的待办
	 */
	@Transactional
	public void syncTaskPendding() {
		// A full rebuild: every pending row is dropped and then recreated.
		jdbcTemplate.update("DELETE FROM IBPS_BPM_TASK_PENDDING");
		// The inner join gives one row per task and assignee; a task with no assignees gets no
		// row, and each row reuses the assignment ID as its own.
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_PENDDING (ID_, TASK_ID_, PROC_INST_ID_, NAME_, SUBJECT_, NODE_ID_, TYPE_, EXECUTOR_, CREATE_TIME_)"
				+ " SELECT A.ID_, T.ID_, T.PROC_INST_ID_, T.NAME_, T.SUBJECT_, T.NODE_ID_, A.TYPE_, A.EXECUTOR_, T.CREATE_TIME_"
				+ " FROM IBPS_BPM_TASK T JOIN IBPS_BPM_TASK_ASSIGN A ON A.TASK_ID_ = T.ID_");
	}
}
