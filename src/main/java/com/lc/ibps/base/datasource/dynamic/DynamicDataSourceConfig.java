/*
 * Defines the dataSource bean as a DynamicDataSource whose default target is built from the
 * spring.datasource settings in DataSourceProperties. Connections taken through this bean
 * therefore follow DbContextHolder's alias.
 */
package com.lc.ibps.base.datasource.dynamic;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * <pre>
 * 描述：以路由数据源代替自动配置的数据源，默认目标为配置的 spring.datasource
 * </pre>
 */
@Configuration
public class DynamicDataSourceConfig {
	@Bean
	public DataSource dataSource(DataSourceProperties properties) {
		return new DynamicDataSource(properties.initializeDataSourceBuilder().build());
	}
}
