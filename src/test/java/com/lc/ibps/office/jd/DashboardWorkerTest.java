/*
 * Drives DashboardWorker the way the async tool would: begin, action on another thread, a wait
 * with a time limit, then result with the outcome. run returns the Infobox that the worker filled,
 * and the tests check its token and message after success, after a timeout, and after a missing
 * function.
 */
package com.lc.ibps.office.jd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jd.platform.async.worker.ResultState;
import com.jd.platform.async.worker.WorkResult;
import com.lc.ibps.AbstractProviderTest;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.common.desktop.entity.Infobox;
import com.lc.ibps.office.jd.entity.DashboardEntity;
import com.lc.ibps.office.jd.worker.DashboardWorker;

import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

/**
 * 仪表盘工作单元（README 的示例）：run 做 asyncTool 的部分——异步执行、限时等待、回调结果
 */
public class DashboardWorkerTest extends AbstractProviderTest {

	/**
	 * Runs action through CompletableFuture.supplyAsync and waits up to timeoutMillis. SUCCESS,
	 * TIMEOUT or EXCEPTION is chosen from the outcome of get, and on failure the cause of the
	 * ExecutionException is passed on in the WorkResult.
	 */
	static Infobox run(Function<Infobox, Void> func, long timeoutMillis) throws Exception {
		DashboardWorker worker = new DashboardWorker();
		DashboardEntity param = new DashboardEntity(func, new Infobox());
		worker.begin();
		CompletableFuture<Void> future = CompletableFuture.supplyAsync(() -> worker.action(param, new HashMap<>()));
		ResultState state = ResultState.SUCCESS;
		Exception ex = null;
		try {
			future.get(timeoutMillis, TimeUnit.MILLISECONDS);
		} catch (TimeoutException e) {
			state = ResultState.TIMEOUT;
		} catch (ExecutionException e) {
			state = ResultState.EXCEPTION;
			ex = (Exception) e.getCause();
		}
		// The success flag is true only when get returned within the time limit.
		worker.result(state == ResultState.SUCCESS, param, new WorkResult<Void>(state, ex));
		return param.getInfobox();
	}

	@Test
	public void successAndTimeout() throws Exception {
		// The function writes the message, and the worker is expected to set the token to
		// admin-token itself.
		Infobox box = run(b -> {
			b.setMessage("3 pending");
			return null;
		}, 1000);
		System.out.println(box.getAccessToken() + " " + box.getMessage());
		assertEquals("admin-token", box.getAccessToken());
		assertEquals("3 pending", box.getMessage());
		// The action parks for 500 ms while run waits only 50 ms, so get times out and the worker
		// writes "Timeout".
		assertEquals("Timeout", run(b -> {
			LockSupport.parkNanos(500_000_000L);
			return null;
		}, 50).getMessage());
	}

	@Test
	public void exceptionMessage() throws Exception {
		// A null function makes action throw, and result turns that exception into the
		// ERROR_FUNCTION_REQUIRED text.
		assertEquals(StateEnum.ERROR_FUNCTION_REQUIRED.getText(), run(null, 1000).getMessage());
	}
}
