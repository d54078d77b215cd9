package com.lc.ibps.bpmn.vo;

/**
 * <pre>
 * 描述：脚本片段
 * </pre>
 */
public class ScriptVo {
	/** Groovy 脚本 */
	private String script;

	/**
	 * Returns the script text as stored; nothing here checks or runs it.
	 */
	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}
}
