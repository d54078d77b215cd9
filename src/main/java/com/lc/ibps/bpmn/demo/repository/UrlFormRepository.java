/*
 * Repository for the URL-form demo records, bound to the IBPS_DEMO_URL_FORM table.
 */
package com.lc.ibps.bpmn.demo.repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.demo.persistence.entity.UrlFormPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：url表单例子 仓库
 * </pre>
 */
@Repository
public class UrlFormRepository extends AbstractRepository<UrlFormPo> {
	public UrlFormRepository() {
		// Hands the entity class and table name to the base repository.
		super(UrlFormPo.class, "IBPS_DEMO_URL_FORM");
	}
}
