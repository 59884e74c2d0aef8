/*
 * Read-only lookups of OperationType records through an injected HibernateDao: the full list
 * ordered by ord, and a single record fetched by its string key.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.domain.OperationType;
import com.lordavex.pure.service.IOperationTypeService;

import java.util.List;

public class OperationTypeServiceImpl implements IOperationTypeService {

	private HibernateDao<OperationType, String> dao;

	private Class<OperationType> clazz = OperationType.class;

	public List<OperationType> findAllOptType() {
		return dao.getHSession().createQuery(" from OperationType order by ord").list();
	}
	
	public OperationType getById(String optType){
		return dao.get(clazz, optType);
	}
	
	/**
	 * The raw HibernateDao argument is assigned to the typed field as is; it must be set before
	 * either lookup.
	 */
	public void setHibernateDao(HibernateDao dao) {
		this.dao = dao;
	}

}
