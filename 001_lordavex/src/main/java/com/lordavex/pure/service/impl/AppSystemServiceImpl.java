/*
 * Stores and looks up app systems through a Hibernate DAO. save fills in a tenant when none is
 * set, and deleteAll removes the app systems' resources through the injected resources service
 * before the rows themselves. findAll and findToPage turn optional id and name filters into
 * Criterion entries for a sorted, paged DAO query. Both collaborators come in through setters and
 * must be set before use.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.AppSystem;
import com.lordavex.pure.service.IAppSystemService;
import com.lordavex.pure.service.IResourcesService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StringType;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;

/**
 * <b>function:</b>AppSystem业务接口
 * @see com.lordavex.pure.service.IAppSystemService
 */
public class AppSystemServiceImpl implements IAppSystemService {
	protected HibernateDao<AppSystem, String> dao = null;
	protected IResourcesService resourcesService = null;
	
	protected static final Class<AppSystem> clazz = AppSystem.class;

	@Override
	public void save(AppSystem appSystem) throws DataAccessException {
		// A null, empty or whitespace-only tenant is replaced by the current tenant from
		// PureUtils; a tenant already set is kept as it is.
		if (StringUtils.isBlank(appSystem.getTenantId())){
			appSystem.setTenantId(PureUtils.getTenantId());
		}
		dao.save(appSystem);
	}

	@Override
	public void update(AppSystem appSystem) throws DataAccessException {
		dao.update(appSystem);
	}

	@Override
	public int deleteAll(String... ids) throws DataAccessException {
		int size = ids.length;
		// An empty id list is rejected before anything is deleted, so neither resources nor app
		// systems are touched.
		if (size<1){
			throw new IncorrectUpdateSemanticsDataAccessException("parameter ids length less then 1");
		}

		// The resources of these app systems are deleted first, then the app-system rows. The
		// returned count covers only the app-system rows the DAO removed.
		resourcesService.deleteByAppSystemIds(ids);
		return dao.delete(clazz, ids);
	}

	@Override
	public AppSystem get(String id) throws DataAccessException {
		return dao.get(clazz, id);
	}

	@Override
	public List<AppSystem> findAll() throws DataAccessException {
		// Uses no id or name filter and a null paging parameter, sorted by the ord property
		// ascending.
		return this.findToPage(null, null, "ord", true, null);
	}

	@Override
	public List<AppSystem> findToPage(String appSystemId, String appSystemName, String propertyName, boolean isAsc,
			PagiParam pagiParam) throws DataAccessException {
		// There are three filter slots. A slot stays null when its input is blank, and this method
		// never fills the third one.
		Criterion[] criterias = {null,null,null};
		if (StringUtils.isNotBlank(appSystemId)){
			// Matches ids as a substring, ignoring case: an input of crm becomes the bound value
			// %CRM%, compared against upper(APP_SYSTEM_ID). Hibernate replaces {alias} with the
			// root table's alias.
			criterias[0] = Restrictions.sqlRestriction("upper({alias}.APP_SYSTEM_ID) like ?", "%"+appSystemId.toUpperCase()+"%", new StringType());
		}
		if (StringUtils.isNotBlank(appSystemName)){
			// The name filter is a plain LIKE substring match with no upper-casing, so its case
			// sensitivity depends on the database.
			criterias[1] = Restrictions.like("appSystemName", "%"+appSystemName+"%");
		}
		return dao.findToPage(clazz, propertyName, isAsc, pagiParam, criterias);
	}

	//~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ setter ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	public void setHibernateDao(HibernateDao<AppSystem, String> dao) {
		this.dao = dao;
	}

	public void setResourcesService(IResourcesService resourcesService) {
		this.resourcesService = resourcesService;
	}

}
