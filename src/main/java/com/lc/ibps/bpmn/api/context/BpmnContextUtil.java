/*
 * Holds the command being executed in a per-thread slot, so code running later on the same thread
 * can read it without it being passed along.
 */
package com.lc.ibps.bpmn.api.context;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;

/**
 * <pre>
 * 描述：流程引擎的线程上下文：当前执行的命令
 * </pre>
 */
public class BpmnContextUtil {
	private static final ThreadLocal<ActionCmd> ACTION_CMD = new ThreadLocal<ActionCmd>();

	public static void setActionCmd(ActionCmd cmd) {
		ACTION_CMD.set(cmd);
	}

	public static ActionCmd getActionCmd() {
		return ACTION_CMD.get();
	}

	/**
	 * 清除当前线程的流程上下文
	 */
	public static void cleanAll() {
		// Call this when a command is done; a pooled thread otherwise keeps the old command for
		// its next job.
		ACTION_CMD.remove();
	}
}
