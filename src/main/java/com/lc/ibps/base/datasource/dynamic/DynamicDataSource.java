/*
 * Routes each connection request to a data source chosen by the current thread's alias from
 * DbContextHolder. A null or default alias goes to the configured default. Any other alias is
 * looked up in a cache; on first use it is built by finding the tenant with that alias among those
 * TenantQueryUtil returns for this application, creating a pool from its url and running
 * schema.sql against it. close shuts every cached pool plus the default one, where they are
 * Closeable.
 */
package com.lc.ibps.base.datasource.dynamic;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;

import java.io.Closeable;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.AbstractDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * <pre>
 * 描述：路由数据源：按当前线程的别名（DbContextHolder）取数据源。未设置或默认别名为配置的 spring.datasource；
 * 租户别名在首次使用时按 SaaS 替身中该租户的 H2 URL 建连接池，并在其库中建表（schema.sql）
 * </pre>
 */
public class DynamicDataSource extends AbstractDataSource implements Closeable {
	private final DataSource defaultDataSource;
	private final Map<String, DataSource> dataSources = new ConcurrentHashMap<String, DataSource>();

	public DynamicDataSource(DataSource defaultDataSource) {
		this.defaultDataSource = defaultDataSource;
	}

	protected DataSource determineTargetDataSource() {
		String alias = DbContextHolder.getDataSource();
		if (alias == null || DbContextHolder.DEFAULT_ALIAS.equals(alias)) {
			return defaultDataSource;
		}
		// computeIfAbsent runs create at most once per alias while other threads asking for the
		// same alias wait, so schema.sql is applied once per pool. If create throws, nothing is
		// cached and the next call tries again.
		return dataSources.computeIfAbsent(alias, DynamicDataSource::create);
	}

	@SuppressWarnings("rawtypes")
	private static DataSource create(String alias) {
		for (Map tenant : TenantQueryUtil.findAllPassed(AppUtil.getApplicationName())) {
			if (alias.equals(tenant.get("alias"))) {
				DataSource dataSource = DataSourceBuilder.create().url((String) tenant.get("url"))
						.username(AppUtil.getProperty("spring.datasource.username")).build();
				ResourceDatabasePopulator populator = new ResourceDatabasePopulator(new ClassPathResource("schema.sql"));
				populator.setSqlScriptEncoding("UTF-8");
				populator.execute(dataSource);
				return dataSource;
			}
		}
		// An alias that is not among the passed tenants ends here, and the exception reaches the
		// getConnection caller.
		throw new IllegalStateException("Unknown datasource alias: " + alias);
	}

	@Override
	public Connection getConnection() throws SQLException {
		return determineTargetDataSource().getConnection();
	}

	@Override
	public Connection getConnection(String username, String password) throws SQLException {
		return determineTargetDataSource().getConnection(username, password);
	}

	@Override
	public void close() throws IOException {
		List<DataSource> all = new ArrayList<DataSource>(dataSources.values());
		all.add(defaultDataSource);
		for (DataSource dataSource : all) {
			if (dataSource instanceof Closeable) {
				((Closeable) dataSource).close();
			}
		}
	}
}
