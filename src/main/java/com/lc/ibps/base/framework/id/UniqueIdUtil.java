/*
 * Ids are decimal strings from one atomic counter seeded at startup with the current milliseconds
 * times 1000. Each call adds one, so ids rise within a process.
 */
package com.lc.ibps.base.framework.id;

import java.util.concurrent.atomic.AtomicLong;

/**
 * <pre>
 * 描述：唯一ID生成：以启动时间为起点的递增数字串
 * </pre>
 */
public class UniqueIdUtil {
	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000);

	public static String getId() {
		return String.valueOf(SEQ.incrementAndGet());
	}
}
