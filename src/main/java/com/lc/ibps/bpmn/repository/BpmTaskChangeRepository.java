/*
 * Repository for task changes that counts by filter, finds a task's changes by status and loads a
 * change with its candidate rows.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程任务变更 仓库
 * </pre>
 */
@Repository
public class BpmTaskChangeRepository extends AbstractRepository<BpmTaskChangePo> {
	@Resource
	private BpmTaskChangeAssignRepository bpmTaskChangeAssignRepository;

	public BpmTaskChangeRepository() {
		super(BpmTaskChangePo.class);
	}

	public Integer queryCount(QueryFilter queryFilter) {
		return count(queryFilter);
	}

	/**
	 * 任务的给定状态的变更
	 */
	public List<BpmTaskChangePo> findByTask(String taskId, String status) {
		// Both values must match exactly; a null status compares as SQL NULL and matches no row.
		return findBy("TASK_ID_ = ? AND STATUS_ = ?", taskId, status);
	}

	/**
	 * 取变更及其执行人
	 */
	public BpmTaskChangePo loadCascade(String id) {
		// Candidates are loaded only for an existing change; an unknown id returns null after a
		// single lookup.
		BpmTaskChangePo po = get(id);
		if (po != null) {
			po.setBpmTaskChangeAssignPoList(bpmTaskChangeAssignRepository.findBy("TASK_CHANGE_ID_ = ?", id));
		}
		return po;
	}
}
