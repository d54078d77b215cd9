/*
 * Loads /i18n/messages.properties as UTF-8 once, when the class initializes, and looks up messages
 * by key.
 */
package com.lc.ibps.base.core.util;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * <pre>
 * 描述：国际化消息，读取 i18n/messages.properties
 * </pre>
 */
public class I18nUtil {
	private static final Properties MESSAGES = new Properties();

	static {
		try (Reader reader = new InputStreamReader(I18nUtil.class.getResourceAsStream("/i18n/messages.properties"), StandardCharsets.UTF_8)) {
			MESSAGES.load(reader);
		} catch (Exception e) {
			// A missing or unreadable file makes class initialization fail, so every later use of
			// this class throws.
			throw new IllegalStateException(e);
		}
	}

	public static String getMessage(String key) {
		// An unknown key returns the key itself.
		return MESSAGES.getProperty(key, key);
	}
}
