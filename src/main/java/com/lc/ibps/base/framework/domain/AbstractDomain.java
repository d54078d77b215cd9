/*
 * Base for domain objects that save and delete persistent objects through an injected repository,
 * with each public method running in a transaction. save chooses between insert and update by id.
 * A blank id, or an id with no stored row, leads to an insert that fills createTime and createBy
 * only where the po has those properties and they are still null. Otherwise save sets updateTime
 * when that property is writable and then updates.
 */
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.web.context.ContextUtil;

import java.util.Date;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：领域对象基类：保存（无id新增、有id更新）和删除
 * </pre>
 */
@Transactional
public abstract class AbstractDomain<P extends AbstractPo> {
	@Autowired
	protected AbstractRepository<P> repository;

	/**
	 * 保存：id为空时生成id新增，并补上创建人、创建时间；否则更新
	 */
	public void save(P po) {
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
		// A po whose preset id has no stored row is inserted under that id rather than updated.
		if (BeanUtils.isEmpty(po.getId()) || repository.get(po.getId()) == null) {
			if (BeanUtils.isEmpty(po.getId())) {
				po.setId(UniqueIdUtil.getId());
			}
			setIfEmpty(bean, "createTime", new Date());
			setIfEmpty(bean, "createBy", ContextUtil.getCurrentUserId());
			repository.insert(po);
		} else {
			if (bean.isWritableProperty("updateTime")) {
				bean.setPropertyValue("updateTime", new Date());
			}
			repository.update(po);
		}
	}

	private void setIfEmpty(BeanWrapper bean, String property, Object value) {
		// Properties the po lacks are skipped, so subclasses without audit fields still save.
		if (bean.isWritableProperty(property) && bean.isReadableProperty(property) && bean.getPropertyValue(property) == null) {
			bean.setPropertyValue(property, value);
		}
	}

	public void delete(String id) {
		repository.delete(id);
	}

	public void deleteByIds(String... ids) {
		// A null array is ignored; each id is deleted by its own statement.
		if (ids != null) {
			for (String id : ids) {
				delete(id);
			}
		}
	}
}
