/*
 * Tests the scheduled job that rebuilds the pending-task table. scheduledSync mocks ScheduledUtil
 * statically so that autoSyncTaskPending schedules nothing, and captures the function it would
 * have scheduled; runSync then applies that function on a new thread. The tests cover filling the
 * table, skipping a run while the unique lock is held, switching to each tenant database and back
 * in tenant mode, and the scheduler going on after a run throws.
 */
package com.lc.ibps.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.eq;

import com.lc.ibps.AbstractProviderTest;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationUtil;
import com.lc.ibps.base.framework.validation.handler.IHandlerValidator;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.utils.ScheduledUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.springframework.mock.env.MockEnvironment;

/**
 * 同步待办：定时任务重建待办表；同步中再次触发被跳过；租户模式下逐个切换到租户库同步并还原数据源
 */
public class BpmTaskSyncUtilTest extends AbstractProviderTest {
	/**
	 * The lock key the sync takes, held here to force the skip case.
	 */
	private static final String KEY = "business.auto.sync.task.pending";

	@Test
	public void syncFillsPendingTable() throws Exception {
		// A task with two executors is expected to give two pending rows.
		addTask("ps7t1", "10", "11");
		runSync();
		assertEquals(2, pending("ps7t1"));
	}

	@Test
	public void laterRunsGoOnAfterAFailedRun() throws Exception {
		CountDownLatch runs = new CountDownLatch(2);
		// One thread, no initial delay, a 10 ms period, and a function that throws every time; the
		// latch only reaches zero if a second run follows the failed first one.
		ScheduledThreadPoolExecutor executor = ScheduledUtil.createAndRunningScheduledThreadPoolExecutor(1, "failing", 0, 10, TimeUnit.MILLISECONDS, v -> {
			runs.countDown();
			throw new IllegalStateException("failed run");
		});
		assertTrue(runs.await(5, TimeUnit.SECONDS));
		executor.shutdownNow();
	}

	@Test
	public void secondRunSkippedWhileLocked() throws Exception {
		// Takes the lock before the sync runs, so the sync finds it already held.
		IHandlerValidator<?> holder = HandlerValidationUtil.createUniqueHandlerValidator2(KEY, "test", null, null);
		assertTrue(!holder.validate(KEY).hasError());
		addTask("ps7t2", "12");
		runSync();
		assertEquals(0, pending("ps7t2"));
		// The lock is still held after the skipped run; once processAfterInvoke releases it, the
		// next run fills the row.
		assertTrue(HandlerValidationUtil.createUniqueHandlerValidator2(KEY, "test", null, null).validate(KEY).hasError());
		HandlerValidationUtil.processAfterInvoke(holder);
		runSync();
		assertEquals(1, pending("ps7t2"));
	}

	@Test
	public void tenantLoopSwitchesAndRestores() throws Exception {
		// The task is written only to the tenant database ds_t7, and the default database is set
		// back before the sync.
		DbContextHolder.setDataSource("ds_t7", "h2");
		addTask("ps7t3", "10");
		DbContextHolder.setDataSource(null, null);
		String[] after = new String[2];
		// Tenant mode is turned on only for this run, and the finally block clears it even when
		// the sync fails.
		System.setProperty("ibps.tenant.enabled", "true");
		try {
			runSync(() -> {
				after[0] = DbContextHolder.getDataSource();
				after[1] = TenantContext.getCurrentTenantId();
			});
		} finally {
			System.clearProperty("ibps.tenant.enabled");
		}
		// After the loop the thread's data source is the tenant alias and the tenant id is
		// cleared; the row is written in ds_t7 and not in the default database.
		assertEquals(TenantContext.getTenantDsAlias(), after[0]);
		assertEquals(null, after[1]);
		assertEquals(0, pending("ps7t3"));
		DbContextHolder.setDataSource("ds_t7", "h2");
		try {
			assertEquals(1, pending("ps7t3"));
		} finally {
			DbContextHolder.setDataSource(null, null);
		}
	}

	/**
	 * Adds a task with one employee assignment per executor; an assignment's id is the task id
	 * followed by the executor.
	 */
	private void addTask(String taskId, String... executors) {
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK (ID_, NAME_, PROC_INST_ID_) VALUES (?, '审批', 'ps7i')", taskId);
		for (String executor : executors) {
			jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_ASSIGN (ID_, TASK_ID_, TYPE_, EXECUTOR_) VALUES (?, ?, 'employee', ?)", taskId + executor, taskId, executor);
		}
	}

	private int pending(String taskId) {
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM IBPS_BPM_TASK_PENDDING WHERE TASK_ID_ = ?", Integer.class, taskId);
	}

	/**
	 * The extra callbacks run on the sync thread after the sync, so they can read the thread-local
	 * data source and tenant it left; join waits for both.
	 */
	private void runSync(Runnable... then) throws Exception {
		Function<Void, Void> sync = scheduledSync();
		// 在另一线程执行，免得令牌等线程变量留在测试线程
		Thread thread = new Thread(() -> {
			sync.apply(null);
			for (Runnable r : then) {
				r.run();
			}
		});
		thread.start();
		thread.join();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Function<Void, Void> scheduledSync() {
		// The static mock only lives inside this try block, so the real ScheduledUtil is back in
		// place for the other tests once it closes.
		try (MockedStatic<ScheduledUtil> scheduled = Mockito.mockStatic(ScheduledUtil.class)) {
			// The open property must be "true", or no schedule is registered and the verify below
			// fails.
			BpmTaskSyncUtil.autoSyncTaskPending(new MockEnvironment().withProperty("auto.sync.task.pending.open", "true"));
			ArgumentCaptor<Function> sync = ArgumentCaptor.forClass(Function.class);
			// Checks the schedule settings: one thread, name auto-sync-task-pending, a first run
			// after 1 minute and then every 5 minutes; it also captures the sync function.
			scheduled.verify(() -> ScheduledUtil.createAndRunningScheduledThreadPoolExecutor(eq(1), eq("auto-sync-task-pending"), eq(1L), eq(5L), eq(TimeUnit.MINUTES), sync.capture()));
			return sync.getValue();
		}
	}
}
