/*
 * Writes supervision records. For each supervision setting it loads that setting's users and the
 * tasks whose process key and node match the setting. It then saves one record for each task and
 * user pair, copying the setting's ID and content and the task's instance, ID and node. Because
 * the class is @Transactional, one call to execute runs in one transaction, so an unchecked
 * exception from any save rolls back every record written in that call.
 */
package com.lc.ibps.bpmn.job;

import com.lc.ibps.bpmn.domain.BpmTaskSuperviseRec;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSupervisePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSuperviseRecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSuperviseUserPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSuperviseRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSuperviseUserRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：流程督办：按每条督办设置，给其流程、节点上每个运行中的任务向每个督办人写一条督办记录
 * </pre>
 */
@Service
@Transactional
public class SuperviseDomain {
	@Resource
	private BpmTaskSuperviseRepository bpmTaskSuperviseRepository;
	@Resource
	private BpmTaskSuperviseUserRepository bpmTaskSuperviseUserRepository;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTaskSuperviseRec bpmTaskSuperviseRec;

	public void execute() {
		// Each setting returned by query(null) is handled on its own, with no filter passed.
		for (BpmTaskSupervisePo supervise : bpmTaskSuperviseRepository.query(null)) {
			// Loaded once per setting, before the task loop, so the same user list serves every
			// matching task.
			List<BpmTaskSuperviseUserPo> users = bpmTaskSuperviseUserRepository.findBy("SUPERVISE_ID_ = ?", supervise.getId());
			for (BpmTaskPo task : bpmTaskRepository.findBy("PROC_DEF_KEY_ = ? AND NODE_ID_ = ?", supervise.getProcDefKey(), supervise.getNodeId())) {
				// Records grow as tasks times users: 3 matching tasks and 2 supervisors give 6
				// saves. A setting with no users or no matching tasks writes nothing.
				for (BpmTaskSuperviseUserPo user : users) {
					BpmTaskSuperviseRecPo rec = new BpmTaskSuperviseRecPo();
					rec.setSuperviseId(supervise.getId());
					rec.setProcInstId(task.getProcInstId());
					rec.setTaskId(task.getId());
					rec.setNodeId(task.getNodeId());
					rec.setSuperviseUserId(user.getUserId());
					rec.setContent(supervise.getContent());
					// A fresh record object is built on each pass. Nothing here checks for records
					// already written, so a second call to execute saves the same pairs again.
					bpmTaskSuperviseRec.save(rec);
				}
			}
		}
	}
}
