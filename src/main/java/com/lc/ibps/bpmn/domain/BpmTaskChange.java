/*
 * Domain logic for task changes. shift records a running change with its executors, marks the task
 * as delivered, makes the caller its owner and reassigns it to those executors. unshift stamps the
 * completion time, returns the task to NORMAL and hands it back to the change owner. Both rebuild
 * the task's assignee rows through assignTask, so a task holds only the latest set of executors.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.TaskType;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程任务变更 领域对象：转办任务、取消转办、级联删除
 * </pre>
 */
@Service
public class BpmTaskChange extends AbstractDomain<BpmTaskChangePo> {
	@Resource
	private BpmTaskChangeAssign bpmTaskChangeAssign;
	@Resource
	private BpmTaskChangeAssignRepository bpmTaskChangeAssignRepository;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;

	/**
	 * 转办：记录运行中的变更及其执行人，任务转为转办任务，交给执行人
	 */
	public void shift(BpmTaskChangePo po, String curUserId) {
		// A blank task ID and an unknown task both fail with the no-task error before anything is
		// written.
		BpmTaskPo task = BeanUtils.isEmpty(po.getTaskId()) ? null : bpmTaskRepository.get(po.getTaskId());
		if (task == null) {
			throw new BaseException(StateEnum.ERROR_BPMN_NO_TASK.getCode(), StateEnum.ERROR_BPMN_NO_TASK.getText());
		}
		List<BpmTaskChangeAssignPo> assigns = po.getBpmTaskChangeAssignPoList();
		// An empty executor list fails before any write, so a task can't be shifted to no one.
		if (BeanUtils.isEmpty(assigns)) {
			throw new BaseException(StateEnum.ERROR_DATA_INCOMPLETE.getCode(), StateEnum.ERROR_DATA_INCOMPLETE.getText());
		}
		// The caller becomes the change owner, which unshift later uses to hand the task back.
		po.setStatus("running");
		po.setOwnerId(curUserId);
		save(po);
		// Old executor rows are removed so a re-saved change keeps only the new ones.
		bpmTaskChangeAssignRepository.deleteBy("TASK_CHANGE_ID_", po.getId());
		List<String> executors = new ArrayList<String>();
		for (BpmTaskChangeAssignPo assign : assigns) {
			assign.setId(null);
			assign.setTaskChangeId(po.getId());
			// Every executor row is typed employee, whatever type the caller sent.
			assign.setType("employee");
			bpmTaskChangeAssign.save(assign);
			executors.add(assign.getExecutor());
		}
		task.setTaskType(TaskType.DELIVERTO.getKey());
		task.setOwnerId(curUserId);
		bpmTaskRepository.update(task);
		// Executors [u2, u3] produce two assignee rows; duplicates in the list produce duplicate
		// rows.
		assignTask(task, executors);
	}

	/**
	 * 结束变更：保存给定状态，任务交还所有人
	 */
	public void unshift(BpmTaskChangePo po, String curUserId) {
		// The status saved is whatever the caller set on po; only the completion time is stamped
		// here.
		po.setCompleteTime(new Date());
		save(po);
		// When the task no longer exists, only the change record is updated.
		BpmTaskPo task = bpmTaskRepository.get(po.getTaskId());
		if (task != null) {
			task.setTaskType(TaskType.NORMAL.getKey());
			bpmTaskRepository.update(task);
			// The change owner becomes the task's only assignee.
			assignTask(task, Collections.singletonList(po.getOwnerId()));
		}
	}

	/**
	 * 以给定用户替换任务的执行人
	 */
	private void assignTask(BpmTaskPo task, List<String> userIds) {
		// Existing assignees are deleted first, so the result is exactly userIds; an empty list
		// leaves the task with none.
		bpmTaskAssignRepository.deleteBy("TASK_ID_", task.getId());
		for (String userId : userIds) {
			BpmTaskAssignPo assign = new BpmTaskAssignPo();
			// IDs come from UniqueIdUtil because the rows are inserted directly, not saved through
			// a domain object.
			assign.setId(UniqueIdUtil.getId());
			assign.setTaskId(task.getId());
			assign.setProcInstId(task.getProcInstId());
			assign.setType("employee");
			assign.setExecutor(userId);
			bpmTaskAssignRepository.insert(assign);
		}
	}

	/**
	 * 删除变更及其执行人
	 */
	public void deleteByIdsCascade(String[] ids) {
		for (String id : ids) {
			// Executor rows go before the change record itself.
			bpmTaskChangeAssignRepository.deleteBy("TASK_CHANGE_ID_", id);
			delete(id);
		}
	}
}
