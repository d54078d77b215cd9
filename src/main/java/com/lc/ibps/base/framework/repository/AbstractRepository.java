/*
 * Generic JDBC repository on Spring's JdbcTemplate. A subclass passes its Po class, and the table
 * name and column mapping follow from naming rules. Queries combine a base select with where,
 * orderBy and optional paging; filter values are bound as ? parameters, and filter column names
 * pass through checkName. Rows map back to objects through rowMapper. insert and update take their
 * columns from table metadata cached per table name. A thread-local flag adds row locks to findBy
 * and to plain queries.
 */
package com.lc.ibps.base.framework.repository;

import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.page.PageResult;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * <pre>
 * 描述：通用仓库：Po 对应表 IBPS_&lt;ENTITY&gt;，属性对应大写下划线加尾下划线的列（delegatorId → DELEGATOR_ID_）。
 * 提供按id查询、按过滤器查询（条件、排序、分页）、锁行查询和增删改。
 * </pre>
 */
public abstract class AbstractRepository<P extends AbstractPo> {
	/**
	 * The flag is static, so once set it applies to later queries of every repository on this
	 * thread until removeForUpdate is called.
	 */
	private static final ThreadLocal<Boolean> FOR_UPDATE = new ThreadLocal<Boolean>();
	/**
	 * Columns per table are loaded once and kept for the life of the process.
	 */
	private static final Map<String, Set<String>> COLUMNS = new ConcurrentHashMap<String, Set<String>>();

	@Resource
	protected JdbcTemplate jdbcTemplate;

	protected final Class<P> poClass;
	protected final String tableName;

	protected AbstractRepository(Class<P> poClass) {
		// DelegatorPo loses Po to give Delegator, toColumn turns that into DELEGATOR_, and
		// dropping the trailing underscore gives IBPS_DELEGATOR.
		this(poClass, "IBPS_" + toColumn(poClass.getSimpleName().replaceAll("Po$", "")).replaceAll("_$", ""));
	}

	protected AbstractRepository(Class<P> poClass, String tableName) {
		this.poClass = poClass;
		this.tableName = tableName;
	}

	/** 之后的查询加行锁（SELECT … FOR UPDATE） */
	public void setForUpdate() {
		FOR_UPDATE.set(Boolean.TRUE);
	}

	public void removeForUpdate() {
		FOR_UPDATE.remove();
	}

	public P get(String id) {
		// Goes through findBy, so the row is locked when the flag is set; no match gives null.
		List<P> list = findBy("ID_ = ?", id);
		return list.isEmpty() ? null : list.get(0);
	}

	public List<P> query(QueryFilter queryFilter) {
		// Passing exactly this plain select lets queryBySql skip the subquery wrapper and apply
		// FOR UPDATE.
		return queryBySql("SELECT * FROM " + tableName, new ArrayList<Object>(), queryFilter, poClass);
	}

	public int count(QueryFilter queryFilter) {
		List<Object> args = new ArrayList<Object>();
		// Applies the filter conditions only; sorts and the page are ignored.
		String sql = "SELECT COUNT(*) FROM " + tableName + where(queryFilter, args);
		return jdbcTemplate.queryForObject(sql, Integer.class, args.toArray());
	}

	/**
	 * 按条件查询本表，条件为 SQL 片段
	 */
	public List<P> findBy(String condition, Object... args) {
		// condition is pasted into the SQL as is, and args bind to its ? placeholders in order.
		String sql = "SELECT * FROM " + tableName + " WHERE " + condition + forUpdate();
		return jdbcTemplate.query(sql, rowMapper(poClass), args);
	}

	/**
	 * 在给定的查询之上加过滤器的条件、排序和分页；有分页时返回带总数的 PageList
	 */
	protected <T> List<T> queryBySql(String sql, List<Object> args, QueryFilter queryFilter, Class<T> type) {
		// Any SQL other than the plain select is wrapped as derived table T_, so filter columns
		// refer to its output columns.
		boolean plain = sql.equals("SELECT * FROM " + tableName);
		String from = plain ? sql : "SELECT * FROM (" + sql + ") T_";
		// Base args come first, then filter args, which matches the order of the placeholders.
		List<Object> allArgs = new ArrayList<Object>(args);
		from += where(queryFilter, allArgs);
		String order = orderBy(queryFilter);
		PageResult page = queryFilter == null ? null : queryFilter.getPage();
		if (page == null) {
			// FOR UPDATE applies only to the plain table select without a page.
			return jdbcTemplate.query(from + order + (plain ? forUpdate() : ""), rowMapper(type), allArgs.toArray());
		}
		// The total counts the filtered rows before LIMIT, so it covers all pages.
		int total = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + from + ") C_", Integer.class, allArgs.toArray());
		// A non-positive limit becomes 20 and a non-positive page becomes 1; page 3 at limit 20
		// reads OFFSET 40.
		int limit = page.getLimit() > 0 ? page.getLimit() : 20;
		int pageNo = page.getPage() > 0 ? page.getPage() : 1;
		PageList<T> pageList = new PageList<T>();
		pageList.addAll(jdbcTemplate.query(from + order + " LIMIT " + limit + " OFFSET " + (pageNo - 1) * limit, rowMapper(type), allArgs.toArray()));
		pageList.setPageResult(new PageResult(pageNo, limit, total));
		return pageList;
	}

	/**
	 * 给定查询的行加过滤器的条件后聚合：select 为聚合列，groupBy 为空或 GROUP BY 子句
	 */
	protected <T> List<T> aggregateBySql(String select, String sql, List<Object> args, QueryFilter queryFilter, String groupBy, Class<T> type) {
		List<Object> allArgs = new ArrayList<Object>(args);
		// groupBy is appended verbatim after the WHERE, so it must begin with a space, as in "
		// GROUP BY STATUS_".
		String from = "SELECT " + select + " FROM (" + sql + ") T_" + where(queryFilter, allArgs) + groupBy;
		return jdbcTemplate.query(from, rowMapper(type), allArgs.toArray());
	}

	/** 给定查询加过滤器的条件后的行数（不分页） */
	protected int countBySql(String sql, List<Object> args, QueryFilter queryFilter) {
		// Without GROUP BY, COUNT(*) returns exactly one row, so get(0) has a value.
		return aggregateBySql("COUNT(*)", sql, args, queryFilter, "", Integer.class).get(0);
	}

	/**
	 * 过滤器的字段条件转为 WHERE 子句
	 */
	protected String where(QueryFilter queryFilter, List<Object> args) {
		// Starting with 1=1 lets each condition just add AND; a null filter adds nothing.
		StringBuilder sql = new StringBuilder(" WHERE 1=1");
		if (queryFilter == null) {
			return sql.toString();
		}
		for (QueryFilter.QueryField field : queryFilter.getFields()) {
			String column = checkName(field.getName());
			Object value = field.getValue();
			// Op IN, or any collection or array value, becomes an IN list whatever the op is;
			// [a,b] gives COL IN (?,?).
			if (field.getOp() == QueryOP.IN || value instanceof Collection || (value != null && value.getClass().isArray())) {
				List<Object> values = toList(value);
				if (values.isEmpty()) {
					// An empty list matches no rows instead of producing the invalid IN ().
					sql.append(" AND 1=0");
					continue;
				}
				sql.append(" AND ").append(column).append(" IN (").append(String.join(",", java.util.Collections.nCopies(values.size(), "?"))).append(")");
				args.addAll(values);
			} else if (field.getOp() == QueryOP.LIKE) {
				sql.append(" AND ").append(column).append(" LIKE ?");
				// abc binds as %abc%, and a null value binds as %null%.
				args.add("%" + value + "%");
			} else {
				sql.append(" AND ").append(column).append(" = ?");
				// A null value gives = NULL, which matches no row in SQL.
				args.add(value);
			}
		}
		return sql.toString();
	}

	private String orderBy(QueryFilter queryFilter) {
		if (queryFilter == null || queryFilter.getFieldSortList() == null || queryFilter.getFieldSortList().isEmpty()) {
			return "";
		}
		List<String> sorts = new ArrayList<String>();
		for (FieldSort sort : queryFilter.getFieldSortList()) {
			// Sort fields pass checkName too.
			sorts.add(checkName(sort.getField()) + " " + sort.getDirection().name());
		}
		return " ORDER BY " + String.join(",", sorts);
	}

	private String forUpdate() {
		return Boolean.TRUE.equals(FOR_UPDATE.get()) ? " FOR UPDATE" : "";
	}

	private static String checkName(String name) {
		// Only letters, digits and underscore pass, and names are upper-cased, so status_ becomes
		// STATUS_.
		if (name == null || !name.matches("\\w+")) {
			throw new IllegalArgumentException("Illegal column name: " + name);
		}
		return name.toUpperCase(Locale.ROOT);
	}

	@SuppressWarnings("unchecked")
	private static List<Object> toList(Object value) {
		if (value instanceof Collection) {
			return new ArrayList<Object>((Collection<Object>) value);
		}
		if (value instanceof Object[]) {
			// A primitive array such as int[] is not an Object[] and becomes a single element.
			return Arrays.asList((Object[]) value);
		}
		List<Object> list = new ArrayList<Object>();
		// Null gives an empty list, which where turns into 1=0.
		if (value != null) {
			list.add(value);
		}
		return list;
	}

	public void insert(P po) {
		List<String> columns = new ArrayList<String>();
		List<Object> args = new ArrayList<Object>();
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
		// Every column that has a readable property is inserted, null values included, so column
		// defaults do not apply to those columns.
		for (String column : columns()) {
			String property = toProperty(column);
			if (bean.isReadableProperty(property)) {
				columns.add(column);
				args.add(bean.getPropertyValue(property));
			}
		}
		String sql = "INSERT INTO " + tableName + " (" + String.join(",", columns) + ") VALUES (" + String.join(",", java.util.Collections.nCopies(columns.size(), "?")) + ")";
		jdbcTemplate.update(sql, args.toArray());
	}

	public void update(P po) {
		List<String> sets = new ArrayList<String>();
		List<Object> args = new ArrayList<Object>();
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
		for (String column : columns()) {
			String property = toProperty(column);
			// ID_ is left out of SET and bound last for the WHERE; every other matching column is
			// overwritten, nulls included.
			if (!"ID_".equals(column) && bean.isReadableProperty(property)) {
				sets.add(column + " = ?");
				args.add(bean.getPropertyValue(property));
			}
		}
		args.add(po.getId());
		jdbcTemplate.update("UPDATE " + tableName + " SET " + String.join(",", sets) + " WHERE ID_ = ?", args.toArray());
	}

	public void delete(String id) {
		jdbcTemplate.update("DELETE FROM " + tableName + " WHERE ID_ = ?", id);
	}

	/** 按外键列删除本表的行 */
	public void deleteBy(String column, String value) {
		jdbcTemplate.update("DELETE FROM " + tableName + " WHERE " + checkName(column) + " = ?", value);
	}

	/**
	 * 本表的列名，取自数据库元数据
	 */
	protected Set<String> columns() {
		// A WHERE 1=0 select returns no rows but full metadata, and labels are upper-cased to
		// match toColumn output.
		return COLUMNS.computeIfAbsent(tableName, table -> jdbcTemplate.query("SELECT * FROM " + table + " WHERE 1=0", rs -> {
			Set<String> names = new LinkedHashSet<String>();
			ResultSetMetaData meta = rs.getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				names.add(meta.getColumnLabel(i).toUpperCase(Locale.ROOT));
			}
			return names;
		}));
	}

	/**
	 * 行映射：列名（别名）去掉尾下划线转驼峰后对应对象属性
	 */
	protected static <T> RowMapper<T> rowMapper(Class<T> type) {
		return (ResultSet rs, int rowNum) -> {
			// String and number types read only the first column, as count queries need.
			if (type == String.class || Number.class.isAssignableFrom(type)) {
				return rs.getObject(1, type);
			}
			T target = org.springframework.beans.BeanUtils.instantiateClass(type);
			BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(target);
			bean.setConversionService(DefaultConversionService.getSharedInstance());
			ResultSetMetaData meta = rs.getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				String property = toProperty(meta.getColumnLabel(i));
				// Columns without a writable property are skipped.
				if (bean.isWritableProperty(property)) {
					bean.setPropertyValue(property, readValue(rs, i));
				}
			}
			return target;
		};
	}

	private static Object readValue(ResultSet rs, int index) throws SQLException {
		Object value = rs.getObject(index);
		if (value instanceof java.sql.Clob) {
			return rs.getString(index);
		}
		return value;
	}

	/** 属性名转列名：delegatorId → DELEGATOR_ID_ */
	public static String toColumn(String property) {
		// An underscore goes before each capital that follows a lowercase letter or digit, so
		// createBy becomes CREATE_BY_.
		return property.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase(Locale.ROOT) + "_";
	}

	/** 列名转属性名：DELEGATOR_ID_ → delegatorId */
	public static String toProperty(String column) {
		StringBuilder sb = new StringBuilder();
		boolean upper = false;
		for (char c : column.toLowerCase(Locale.ROOT).toCharArray()) {
			if (c == '_') {
				// An underscore before any letter is skipped; later ones capitalize the next
				// letter, so CREATE_BY_ becomes createBy.
				upper = sb.length() > 0;
			} else {
				sb.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return sb.toString();
	}
}
