/*
 * Evaluates Groovy script text with the given map as its variables. A name missing from the map
 * falls back to the Spring bean of that name through AppUtil; if there is no such bean, Groovy's
 * MissingPropertyException propagates.
 */
package com.lc.ibps.base.core.engine.script;

import com.lc.ibps.base.core.util.AppUtil;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import groovy.lang.MissingPropertyException;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：Groovy 脚本引擎：脚本可使用传入的变量，以及按名称使用服务中的Bean
 * </pre>
 */
@Component
public class GroovyScriptEngine {

	public Object executeObject(String script, Map<String, Object> vars) {
		Binding binding = new Binding(vars) {
			@Override
			public Object getVariable(String name) {
				try {
					return super.getVariable(name);
				} catch (MissingPropertyException e) {
					if (AppUtil.getApplicationContext().containsBean(name)) {
						return AppUtil.getBean(name);
					}
					throw e;
				}
			}
		};
		return new GroovyShell(binding).evaluate(script);
	}

	public boolean executeBoolean(String script, Map<String, Object> vars) {
		// Only a Boolean true result counts as true; null, false or any non-Boolean result gives
		// false.
		return Boolean.TRUE.equals(executeObject(script, vars));
	}
}
