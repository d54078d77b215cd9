package com.lc.ibps.api.base.query;

/**
 * <pre>
 * 描述：查询条件的比较方式
 * </pre>
 */
public enum QueryOP {
	/** 等于 */
	EQUAL,
	/** 包含 */
	LIKE,
	/** 在列表中 */
	IN;

	/**
	 * 由查询参数 Q^COLUMN^OP 中的 OP 得到比较方式：SL 包含，SIN/NIN 在列表中，其余为等于
	 */
	public static QueryOP fromCode(String code) {
		if ("SL".equalsIgnoreCase(code)) {
			return LIKE;
		}
		if ("SIN".equalsIgnoreCase(code) || "NIN".equalsIgnoreCase(code)) {
			return IN;
		}
		return EQUAL;
	}
}
