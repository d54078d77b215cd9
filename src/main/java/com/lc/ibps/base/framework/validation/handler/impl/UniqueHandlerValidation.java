/*
 * Lets one handler at a time hold a key within this JVM. validate stores the instance in a static
 * concurrent map unless a different holder that has not expired is already there, and afterInvoke
 * releases the entry only while this instance still owns it.
 */
package com.lc.ibps.base.framework.validation.handler.impl;

import com.lc.ibps.base.framework.validation.handler.HandlerValidationErrors;
import com.lc.ibps.base.framework.validation.handler.IHandlerValidator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 * 描述：唯一性校验：占用key，已被其他处理占用（未过期）时报错；收尾时只释放自己的占用
 * </pre>
 */
public class UniqueHandlerValidation implements IHandlerValidator<UniqueHandlerValidation> {
	/**
	 * Holds one owner per key, shared by every instance in the process.
	 */
	private static final Map<String, UniqueHandlerValidation> LOCKS = new ConcurrentHashMap<String, UniqueHandlerValidation>();

	private final String name;
	private final String holder;
	private final long timeoutMillis;
	private long expiry;
	private String key;

	public UniqueHandlerValidation(String name, String holder, long timeoutMillis) {
		this.name = name;
		this.holder = holder;
		this.timeoutMillis = timeoutMillis;
	}

	@Override
	public HandlerValidationErrors validate(String key) {
		long now = System.currentTimeMillis();
		// A timeout of zero or less never expires. For example, now=1000 with 5000 ms gives an
		// expiry of 6000.
		expiry = timeoutMillis > 0 ? now + timeoutMillis : Long.MAX_VALUE;
		// compute runs atomically per key, so two callers cannot both win. An expired owner is
		// replaced by this instance.
		UniqueHandlerValidation owner = LOCKS.compute(key, (k, v) -> v != null && v.expiry > now ? v : this);
		HandlerValidationErrors errors = new HandlerValidationErrors();
		if (owner == this) {
			this.key = key;
		} else {
			errors.addError(name + ": " + key + " is held by " + owner.holder);
		}
		return errors;
	}

	@Override
	public void afterInvoke() {
		if (key != null) {
			// The two-argument remove leaves alone a newer owner that took the key after this one
			// expired.
			LOCKS.remove(key, this);
			key = null;
		}
	}
}
