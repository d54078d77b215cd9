/*
 * Runs process instances from stored definitions. Starting creates an instance plus its history
 * copy and walks on from the start node; finishing a task records the approval, deletes the task
 * and walks on from its node or a chosen destination. The walk creates tasks at user and sign
 * tasks, follows one branch at an exclusive gateway, ends the instance at an end node and passes
 * through other nodes. An employee executor with an active agent has the task handed to that
 * agent. A static set of task ids rejects concurrent finishes of the same task in this JVM until
 * the transaction completes.
 */
package com.lc.ibps.bpmn.engine;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.PermissionException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.constant.TaskType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.exception.HandlingTaskException;
import com.lc.ibps.bpmn.api.exception.NoTaskException;
import com.lc.ibps.bpmn.api.exception.SuspendException;
import com.lc.ibps.bpmn.api.identity.IUserPluginQueryHelper;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmOperLog;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmAgentConditionRepository;
import com.lc.ibps.bpmn.repository.BpmAgentDefRepository;
import com.lc.ibps.bpmn.repository.BpmAgentRepository;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.org.api.IPartyEntityService;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * <pre>
 * 描述：流程引擎：启动流程实例、完成任务，沿流程定义的连线流转：
 * 用户任务、会签任务生成任务及其执行人，排他网关取第一条条件成立的出线（否则无条件的出线），
 * 结束事件结束实例；委托人有生效的代理时任务交给代理人
 * </pre>
 */
@Service
@Transactional
public class BpmEngine implements BpmProcInstService, BpmTaskActionService, BpmTaskService {
	/** 正在处理的任务 */
	private static final Set<String> HANDLING = ConcurrentHashMap.newKeySet();

	/**
	 * Every collaborator is injected lazily, so each is resolved on first use rather than when
	 * this bean is created.
	 */
	@Resource
	@Lazy
	private IBpmDefineReader bpmDefineReader;
	@Resource
	@Lazy
	private IUserPluginQueryHelper userPluginQueryHelper;
	@Resource
	@Lazy
	private GroovyScriptEngine groovyScriptEngine;
	@Resource
	@Lazy
	private IPartyEntityService partyEntityService;
	@Resource
	@Lazy
	private BpmOperLog bpmOperLog;
	@Resource
	@Lazy
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	@Lazy
	private BpmInstRepository bpmInstRepository;
	@Resource
	@Lazy
	private BpmInstHisRepository bpmInstHisRepository;
	@Resource
	@Lazy
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	@Lazy
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	@Resource
	@Lazy
	private BpmTaskChangeRepository bpmTaskChangeRepository;
	@Resource
	@Lazy
	private BpmTaskChangeAssignRepository bpmTaskChangeAssignRepository;
	@Resource
	@Lazy
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	@Lazy
	private BpmAgentRepository bpmAgentRepository;
	@Resource
	@Lazy
	private BpmAgentDefRepository bpmAgentDefRepository;
	@Resource
	@Lazy
	private BpmAgentConditionRepository bpmAgentConditionRepository;

	/**
	 * Creates a running instance for a definition, stores its variables as JSON, and walks from
	 * the start node so the first tasks exist when it returns.
	 */
	@Override
	public BpmInstPo startProcInst(IbpsProcInstCmd cmd) {
		BpmnContextUtil.setActionCmd(cmd);
		// A definition id takes precedence; the flow key is used only when the id is blank.
		BpmDefinePo def = StringUtil.isNotBlank(cmd.getProcDefId()) ? bpmDefineRepository.get(cmd.getProcDefId()) : bpmDefineRepository.getByDefKey(cmd.getFlowKey());
		if (def == null) {
			throw new BaseException(StateEnum.ERROR_BPMN.getCode(), "流程定义不存在：" + (cmd.getProcDefId() != null ? cmd.getProcDefId() : cmd.getFlowKey()));
		}
		BpmInstPo inst = new BpmInstPo();
		inst.setId(UniqueIdUtil.getId());
		// Subject joins definition name and user name, e.g. "Leave" and "U1" give "Leave-U1".
		inst.setSubject(def.getName() + "-" + cmd.getCurUserName());
		inst.setProcDefId(def.getDefId());
		inst.setProcDefKey(def.getDefKey());
		inst.setProcDefName(def.getName());
		inst.setTypeId(def.getTypeId());
		inst.setBizKey(cmd.getBusinessKey());
		inst.setStatus(ProcInstStatus.STATUS_RUNNING.getKey());
		inst.setCreateBy(cmd.getCurUser());
		inst.setCreateTime(new Date());
		Map<String, Object> vars = variables(inst, cmd);
		// Put after the command's variables, so it overrides any startUser the caller sent.
		vars.put("startUser", cmd.getCurUser());
		inst.setVars(JacksonUtil.toJsonString(vars));
		// Instance and history rows are written before the walk, so tasks created below point at
		// an existing instance and end can update both.
		bpmInstRepository.insert(inst);
		bpmInstHisRepository.insert(toHis(inst));

		IBpmNodeDefine start = null;
		// Scans every node; if several are start nodes, the last one found is used.
		for (IBpmNodeDefine node : bpmDefineReader.findNode(def.getDefId())) {
			if (NodeType.START.equals(node.getType())) {
				start = node;
			}
		}
		log(inst, null, start.getNodeId(), BpmOperTypeEnum.START, cmd);
		// The walk begins with agree as its action, so an instance that reaches the end straight
		// from the start records agree as its result.
		moveOn(inst, start.getOutgoingNodeList(), cmd, vars, NodeStatus.AGREE.getKey());
		return inst;
	}

	/**
	 * Finishes each comma-separated task id in turn, trimmed, reusing the same command and
	 * overwriting its task id; a thrown exception stops the loop at that id.
	 */
	@Override
	public void finishTasks(IbpsTaskFinishCmd cmd) {
		for (String taskId : cmd.getTaskIds().split(",")) {
			cmd.setTaskId(taskId.trim());
			finishTask(cmd);
		}
	}

	@Override
	public void finishTask(IbpsTaskFinishCmd cmd) {
		String taskId = cmd.getTaskId();
		// add returns false when the id is already held, so a second concurrent finish of the same
		// task is rejected; a null id is rejected the same way.
		if (taskId == null || !HANDLING.add(taskId)) {
			throw new HandlingTaskException(StateEnum.ERROR_BPMN_HANDLING_TASK.getCode(), StateEnum.ERROR_BPMN_HANDLING_TASK.getText());
		}
		// Everything after a successful add is inside try, so the id is always released or
		// scheduled for release.
		try {
			BpmnContextUtil.setActionCmd(cmd);
			BpmTaskPo task = bpmTaskRepository.get(taskId);
			if (task == null) {
				throw new NoTaskException(StateEnum.ERROR_BPMN_NO_TASK.getCode(), StateEnum.ERROR_BPMN_NO_TASK.getText());
			}
			BpmInstPo inst = bpmInstRepository.get(task.getProcInstId());
			// Only a suspended instance refuses completion; other statuses pass.
			if (ProcInstStatus.STATUS_SUSPEND.getKey().equals(inst.getStatus())) {
				throw new SuspendException(StateEnum.ERROR_BPMN_SUSPEND_TASK.getCode(), StateEnum.ERROR_BPMN_SUSPEND_TASK.getText());
			}
			// Super users skip the check that the task is assigned to the user directly or through
			// a group.
			if (!cmd.isSuperUser() && !isExecutor(task, cmd.getCurUser())) {
				throw new PermissionException(StateEnum.ERROR_BPMN_PERMISSION_TASK.getCode(), StateEnum.ERROR_BPMN_PERMISSION_TASK.getText());
			}
			// A blank action name counts as agree.
			String action = StringUtil.isBlank(cmd.getActionName()) ? NodeStatus.AGREE.getKey() : cmd.getActionName();
			// The approval is written before the task and its assignments are deleted, because it
			// copies the task's node, name and creation time.
			approve(inst, task, action, cmd);
			bpmTaskAssignRepository.deleteBy("TASK_ID_", taskId);
			bpmTaskRepository.delete(taskId);
			// Running change records on this task, such as agent hand-overs, are closed as
			// finished with the current time.
			for (BpmTaskChangePo change : bpmTaskChangeRepository.findBy("TASK_ID_ = ? AND STATUS_ = ?", taskId, "running")) {
				change.setStatus("finish");
				change.setCompleteTime(new Date());
				bpmTaskChangeRepository.update(change);
			}
			// Only the oppose action logs as OPPOSE; any other action, custom names included, logs
			// as AGREE.
			log(inst, task, task.getNodeId(), NodeStatus.OPPOSE.getKey().equals(action) ? BpmOperTypeEnum.OPPOSE : BpmOperTypeEnum.AGREE, cmd);

			// Stored variables are merged with this command's data and saved before the walk, so
			// gateway and user conditions see the new values.
			Map<String, Object> vars = variables(inst, cmd);
			inst.setVars(JacksonUtil.toJsonString(vars));
			bpmInstRepository.update(inst);
			// A destination jumps straight to that single node, e.g. "n3" yields only n3;
			// otherwise the walk continues on the finished node's outgoing nodes.
			List<IBpmNodeDefine> next = StringUtil.isNotBlank(cmd.getDestination())
					? Collections.singletonList(bpmDefineReader.getNode(inst.getProcDefId(), cmd.getDestination()))
					: bpmDefineReader.getNode(inst.getProcDefId(), task.getNodeId()).getOutgoingNodeList();
			moveOn(inst, next, cmd, vars, action);
		} finally {
			// 事务提交（或回滚）之后才放开，之前其他请求仍看得到该任务
			if (TransactionSynchronizationManager.isSynchronizationActive()) {
				// afterCompletion runs on commit and on rollback, so the id is freed either way,
				// but only once the task deletion is visible.
				TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
					@Override
					public void afterCompletion(int status) {
						HANDLING.remove(taskId);
					}
				});
			} else {
				// With no active transaction the id is freed at once.
				HANDLING.remove(taskId);
			}
		}
	}

	/**
	 * Depth-first walk: user and sign tasks stop their branch with a new task, a gateway follows
	 * its one chosen branch, an end node ends the instance, and other nodes pass through to their
	 * outgoing nodes, each branch walked in list order.
	 */
	private void moveOn(BpmInstPo inst, List<IBpmNodeDefine> nodes, ActionCmd cmd, Map<String, Object> vars, String action) {
		for (IBpmNodeDefine node : nodes) {
			if (NodeType.USERTASK.equals(node.getType()) || NodeType.SIGNTASK.equals(node.getType())) {
				createTask(inst, node, cmd, vars);
			} else if (NodeType.EXCLUSIVEGATEWAY.equals(node.getType())) {
				moveOn(inst, Collections.singletonList(choose(node, vars)), cmd, vars, action);
			} else if (NodeType.END.equals(node.getType())) {
				// The action that reaches the end becomes the instance result, e.g. oppose.
				end(inst, action);
			} else {
				moveOn(inst, node.getOutgoingNodeList(), cmd, vars, action);
			}
		}
	}

	/**
	 * 排他网关：第一条条件成立的出线，否则无条件的出线
	 */
	private IBpmNodeDefine choose(IBpmNodeDefine gateway, Map<String, Object> vars) {
		IBpmNodeDefine otherwise = null;
		for (IBpmNodeDefine out : gateway.getOutgoingNodeList()) {
			// Conditions are keyed by target node id; a target with no entry is an unconditional
			// branch.
			String condition = gateway.getOutgoingConditions().get(out.getNodeId());
			if (condition == null) {
				// Only the first unconditional branch is kept as the fallback.
				otherwise = otherwise == null ? out : otherwise;
			} else if (groovyScriptEngine.executeBoolean(condition, new HashMap<String, Object>(vars))) {
				return out;
			}
		}
		if (otherwise == null) {
			// Reached when no condition holds and no unconditional branch exists, including a
			// gateway with no outgoing nodes.
			throw new BaseException(StateEnum.ERROR_BPMN.getCode(), "网关【" + gateway.getName() + "】没有可以流转的出线");
		}
		return otherwise;
	}

	/**
	 * 生成节点的任务：执行人取命令中指定的节点人员，否则按节点的人员条件；委托给代理人的交给代理人
	 */
	@SuppressWarnings("unchecked")
	private void createTask(BpmInstPo inst, IBpmNodeDefine node, ActionCmd cmd, Map<String, Object> vars) {
		List<Map<String, String>> executors = null;
		if (StringUtil.isNotBlank(cmd.getNodeUsers())) {
			// nodeUsers is a JSON object keyed by node id, e.g.
			// {"n2":[{"type":"employee","id":"10"}]}; a node absent from it falls back to its user
			// conditions.
			executors = (List<Map<String, String>>) JacksonUtil.toMap(cmd.getNodeUsers()).get(node.getNodeId());
		}
		if (executors == null) {
			// Users come back with type employee and parties with their own type, each with id and
			// name.
			executors = userPluginQueryHelper.queryExecutorsByConditions(node.getUserConditions(), vars);
		}
		BpmTaskPo task = new BpmTaskPo();
		task.setId(UniqueIdUtil.getId());
		task.setName(node.getName());
		task.setSubject(inst.getSubject());
		task.setProcInstId(inst.getId());
		task.setProcDefId(inst.getProcDefId());
		task.setProcDefKey(inst.getProcDefKey());
		task.setProcDefName(inst.getProcDefName());
		task.setNodeId(node.getNodeId());
		// Starts as a normal task and becomes an agent task below if any employee executor has an
		// active agent.
		task.setTaskType(TaskType.NORMAL.getKey());
		task.setStatus("running");
		task.setCreateTime(new Date());
		// Inserted before the loop because the agent branch updates this row and the change record
		// refers to its id.
		bpmTaskRepository.insert(task);
		// An empty executor list leaves the task with no assignment rows.
		for (Map<String, String> executor : executors) {
			String type = executor.get("type");
			String id = executor.get("id");
			// Only employee executors are checked for agents; party executors such as roles are
			// assigned as given.
			String agenter = "employee".equals(type) ? agenterOf(id, inst, vars) : null;
			if (agenter != null) {
				// The task is owned by the delegator and the hand-over is recorded; with several
				// delegating executors the last one ends up as owner.
				task.setTaskType(TaskType.AGENT.getKey());
				task.setOwnerId(id);
				bpmTaskRepository.update(task);
				agentChange(task, id, agenter);
				id = agenter;
			}
			BpmTaskAssignPo assign = new BpmTaskAssignPo();
			assign.setId(UniqueIdUtil.getId());
			assign.setTaskId(task.getId());
			assign.setProcInstId(inst.getId());
			// The executor's original type is kept; a replaced agent is still employee, since only
			// employees are replaced.
			assign.setType(type);
			assign.setExecutor(id);
			bpmTaskAssignRepository.insert(assign);
		}
	}

	/**
	 * 委托人在该流程上生效的代理人：启用且在有效期内，代理全部流程、代理该流程，或代理条件成立
	 */
	private String agenterOf(String userId, BpmInstPo inst, Map<String, Object> vars) {
		Date now = new Date();
		// Only enabled agents of this delegator are considered, and the first one that applies
		// decides.
		for (BpmAgentPo agent : bpmAgentRepository.findBy("DELEGATOR_ID_ = ? AND IS_ENABLED_ = ?", userId, BpmAgentPo.ENABLED)) {
			// Skipped when not yet effective or already expired; a null bound leaves that side
			// open.
			if ((agent.getEffectiveTime() != null && agent.getEffectiveTime().after(now)) || (agent.getExpiryTime() != null && agent.getExpiryTime().before(now))) {
				continue;
			}
			// all covers every process; part covers only processes listed for it by definition
			// key, e.g. a row for key leave applies to leave instances only.
			if ("all".equals(agent.getAgentType())
					|| ("part".equals(agent.getAgentType()) && BeanUtils.isNotEmpty(bpmAgentDefRepository.findBy("AGENT_ID_ = ? AND PROC_DEF_KEY_ = ?", agent.getId(), inst.getProcDefKey())))) {
				return agent.getAgenterId();
			}
			// Each condition saved for this process key is tested on a copy of the variables and
			// returns its own agent; if none holds, the next agent is tried.
			if ("condition".equals(agent.getAgentType())) {
				for (BpmAgentConditionPo condition : bpmAgentConditionRepository.findBy("AGENT_ID_ = ? AND PROC_DEF_KEY_ = ?", agent.getId(), inst.getProcDefKey())) {
					if (groovyScriptEngine.executeBoolean(condition.getCondition(), new HashMap<String, Object>(vars))) {
						return condition.getAgenterId();
					}
				}
			}
		}
		// null means the executor keeps the task.
		return null;
	}

	/**
	 * Records the hand-over as a running assignee change owned and created by the delegator, with
	 * one candidate row naming the agent; finishTask later closes it.
	 */
	private void agentChange(BpmTaskPo task, String ownerId, String agenter) {
		BpmTaskChangePo change = new BpmTaskChangePo();
		change.setId(UniqueIdUtil.getId());
		change.setTaskId(task.getId());
		change.setProcInstId(task.getProcInstId());
		change.setNodeId(task.getNodeId());
		change.setTaskName(task.getName());
		change.setTaskSubject(task.getSubject());
		change.setChangeType("assignee");
		change.setStatus("running");
		change.setOwnerId(ownerId);
		change.setCreateBy(ownerId);
		change.setCreateTime(new Date());
		bpmTaskChangeRepository.insert(change);
		BpmTaskChangeAssignPo assign = new BpmTaskChangeAssignPo();
		assign.setId(UniqueIdUtil.getId());
		assign.setTaskChangeId(change.getId());
		assign.setType("employee");
		assign.setExecutor(agenter);
		bpmTaskChangeAssignRepository.insert(assign);
	}

	/**
	 * 当前用户是否为任务的执行人（本人或其所在的组）
	 */
	private boolean isExecutor(BpmTaskPo task, String userId) {
		// The user's groups come from the party service and are turned into the map the
		// user-scoped query expects.
		Map<String, String> groups = PartyUtil.convertGroupList(partyEntityService.findByUserId(userId).getData(), userId);
		QueryFilter queryFilter = new QueryFilter();
		// The user-scoped task query is narrowed to this task id; a non-empty result means the
		// user may act on it.
		queryFilter.addFilterWithRealValue("ID_", task.getId(), task.getId(), QueryOP.EQUAL);
		return BeanUtils.isNotEmpty(bpmTaskRepository.queryByUser(userId, groups, queryFilter));
	}

	/**
	 * Marks the instance ended with the reaching action as result and mirrors the change to
	 * history.
	 */
	private void end(BpmInstPo inst, String action) {
		inst.setStatus(ProcInstStatus.STATUS_END.getKey());
		inst.setEndTime(new Date());
		inst.setResultType(action);
		bpmInstRepository.update(inst);
		bpmInstHisRepository.update(toHis(inst));
		// Deletes every remaining task of the instance and its assignments, so tasks still open on
		// other branches are closed too.
		for (BpmTaskPo task : bpmTaskRepository.findBy("PROC_INST_ID_ = ?", inst.getId())) {
			bpmTaskAssignRepository.deleteBy("TASK_ID_", task.getId());
			bpmTaskRepository.delete(task.getId());
		}
	}

	private void approve(BpmInstPo inst, BpmTaskPo task, String action, IbpsTaskFinishCmd cmd) {
		BpmApprovePo approve = new BpmApprovePo();
		approve.setId(UniqueIdUtil.getId());
		approve.setProcDefId(inst.getProcDefId());
		approve.setProcInstId(inst.getId());
		approve.setSubject(inst.getSubject());
		approve.setTaskId(task.getId());
		approve.setTaskKey(task.getNodeId());
		approve.setTaskName(task.getName());
		approve.setAuditor(cmd.getCurUser());
		approve.setAuditorName(cmd.getCurUserName());
		approve.setStatus(action);
		approve.setOpinion(cmd.getApprovalOpinion());
		// Creation time is the task's and completion time is now, so the pair spans the time the
		// task was open.
		approve.setCreateTime(task.getCreateTime());
		approve.setCompleteTime(new Date());
		bpmApproveRepository.insert(approve);
	}

	private void log(BpmInstPo inst, BpmTaskPo task, String nodeId, BpmOperTypeEnum type, ActionCmd cmd) {
		BpmOperLogPo log = new BpmOperLogPo();
		log.setProcDefId(inst.getProcDefId());
		log.setProcInstId(inst.getId());
		log.setTaskId(task == null ? null : task.getId());
		log.setNodeId(nodeId);
		log.setOperType(type.getKey());
		// Content is the operation label joined to the instance subject.
		log.setContent(type.getValue() + "：" + inst.getSubject());
		log.setCreateBy(cmd.getCurUser());
		bpmOperLog.save(log);
	}

	/**
	 * 实例已有的变量，加上命令的业务数据字段和变量
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> variables(BpmInstPo inst, ActionCmd cmd) {
		// Later sources win: stored vars, then business data fields, then explicit variables. E.g.
		// stored days 1, busData {"days":3}, variables days 5 give days 5.
		Map<String, Object> vars = JacksonUtil.toMap(inst.getVars());
		// Business data is merged only when it starts with a brace, so arrays or plain text are
		// left out.
		if (StringUtil.isNotBlank(cmd.getBusData()) && cmd.getBusData().trim().startsWith("{")) {
			vars.putAll(JacksonUtil.toMap(cmd.getBusData()));
		}
		if (cmd.getVariables() != null) {
			vars.putAll(cmd.getVariables());
		}
		return vars;
	}

	private BpmInstHisPo toHis(BpmInstPo inst) {
		BpmInstHisPo his = new BpmInstHisPo();
		// Copies properties that match by name and type from the instance to a new history object.
		org.springframework.beans.BeanUtils.copyProperties(inst, his);
		return his;
	}
}
