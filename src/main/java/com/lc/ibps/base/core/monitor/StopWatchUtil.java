/*
 * Times named phases per thread. A caller starts a watch under an id, switches tasks as work
 * proceeds, then stops it and logs the breakdown at the level chosen at start. Watches and levels
 * sit in thread-locals keyed by id, so start, switch and print must all run on the same thread.
 */
package com.lc.ibps.base.core.monitor;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;
import org.springframework.util.StopWatch;

/**
 * <pre>
 * 描述：按线程记录分段耗时，结束时按级别打印
 * </pre>
 */
public class StopWatchUtil {
	private static final Logger LOGGER = LoggerFactory.getLogger(StopWatchUtil.class);
	private static final ThreadLocal<Map<String, StopWatch>> WATCHES = ThreadLocal.withInitial(HashMap::new);
	private static final ThreadLocal<Map<String, Level>> LEVELS = ThreadLocal.withInitial(HashMap::new);

	public static void initAndStartLocal(String id, Level level, String step, String task) {
		StopWatch watch = new StopWatch(step);
		// Reusing an id on the same thread replaces the earlier watch and level.
		WATCHES.get().put(id, watch);
		LEVELS.get().put(id, level);
		watch.start(task);
	}

	public static void stopAndStartNewLocal(String id, String step, String task) {
		StopWatch watch = WATCHES.get().get(id);
		// An unknown id is ignored.
		if (watch != null) {
			if (watch.isRunning()) {
				watch.stop();
			}
			// A watch that was already stopped simply starts the next task.
			watch.start(task);
		}
	}

	public static void stopAndPrintLocal(String id, String step) {
		// Both entries are removed before the null check, so the thread's maps never keep the id
		// after printing.
		StopWatch watch = WATCHES.get().remove(id);
		Level level = LEVELS.get().remove(id);
		if (watch == null) {
			return;
		}
		if (watch.isRunning()) {
			watch.stop();
		}
		// DEBUG and TRACE print only when the logger has that level enabled; any other level, null
		// included, prints at INFO.
		if (Level.DEBUG.equals(level) && LOGGER.isDebugEnabled()) {
			LOGGER.debug(watch.prettyPrint());
		} else if (Level.TRACE.equals(level) && LOGGER.isTraceEnabled()) {
			LOGGER.trace(watch.prettyPrint());
		} else if (!Level.DEBUG.equals(level) && !Level.TRACE.equals(level)) {
			LOGGER.info(watch.prettyPrint());
		}
	}
}
