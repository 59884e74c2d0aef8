/*
 * Manages portal definitions through a Hibernate DAO and keeps a matching resource entry in step
 * with each portal. Every save, update and delete runs inside one DAO callback session and then
 * calls the resources service with an entry built by buildResourcesFromCustomPortalBasic. That
 * entry's resource id equals the portal id, so later resource updates and deletes can be keyed by
 * portal ids alone. The single-item methods wrap their argument in a one-element array and reuse
 * the batch methods. The paged finder builds a Criteria query from the non-blank fields of an
 * example portal plus date and creator limits.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureConstant;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.AppSystem;
import com.lordavex.pure.domain.CustomPortalBasic;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.ResourcesType;
import com.lordavex.pure.service.ICustomPortalService;
import com.lordavex.pure.service.IResourcesService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.QueryException;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;

public class CustomPortalServiceImpl implements ICustomPortalService {
	/**
	 * Injected through setCustomPortalBasicDao; every public method goes through it, directly or
	 * via a batch method, so it must be set before any call.
	 */
	private HibernateDao<CustomPortalBasic, String> customPortalBasicDao;

	private IResourcesService resourcesService;

	@Override
	public void saveCustomPortalBasic(CustomPortalBasic customPortalBasic)
			throws DataAccessException {
		this.batchSaveCustomPortalBasic(new CustomPortalBasic[]{ customPortalBasic });
	}

	@Override
	public void batchSaveCustomPortalBasic(
			final CustomPortalBasic[] customPortalBasics)
			throws DataAccessException {
		this.customPortalBasicDao.execute(new HibernateCallback<CustomPortalBasic>() {
			@Override
			public CustomPortalBasic doInHibernate(Session session)
					throws HibernateException {
				// Each portal is saved before its resource entry is built, so an identifier
				// assigned by the save is already on the object when it is copied into the
				// resource.
				for (int i = 0, len = customPortalBasics.length; i < len; i++) {
					session.save(customPortalBasics[i]);
					
					// insert resources
					Resources resources = buildResourcesFromCustomPortalBasic(customPortalBasics[i]);
					// Each new portal's resource is registered with both the read and the update
					// operation types.
					String[] optTypes = new String[] { PureUtils.AUTH_READ, PureUtils.AUTH_UPDATE };
					resourcesService.save(resources, optTypes);
					
					// The session is flushed and cleared when i is 0, 50, 100 and so on, which
					// bounds how many saved objects it holds; for 120 portals that happens after
					// items 0, 50 and 100.
					if (i % 50 == 0) {
						session.flush();
						session.clear();
					}
				}
				return null;
			}
		});
	}

	@Override
	public void updateCustomPortalBasic(CustomPortalBasic customPortalBasic)
			throws DataAccessException {
		this.batchUpdateCustomPortalBasic(new CustomPortalBasic[]{ customPortalBasic });
	}

	@Override
	public void updateCustomPortalBasic(final String id,
			final String attribute, final Object[] values)
			throws DataAccessException {
		this.customPortalBasicDao.execute(new HibernateCallback<CustomPortalBasic>() {
			@Override
			public CustomPortalBasic doInHibernate(Session session)
					throws HibernateException {
				// The attribute name is joined into the HQL text, so only a mapped property is
				// accepted, not the identifier, which the update and lookup below rest on; anything
				// else fails before any row changes.
				if (!isMappedProperty(session, attribute)) {
					throw new QueryException("unknown property of CustomPortalBasic: " + attribute);
				}
				// With attribute name, values {"Draft"} and id "p1", the statement is update
				// CustomPortalBasic set name=?,updateTime=? where id = ? and the parameters are
				// {"Draft", now, "p1"}, so values must hold exactly one element for the three
				// placeholders to line up.
				String hql = new StringBuilder().append("update CustomPortalBasic set ").append(attribute)
						.append("=?").append(",updateTime=?").append(" where id = ?").toString();
				customPortalBasicDao.update(hql, ArrayUtils.addAll(values, new Object[] { new Date(), id }));
				
				// update resources
				CustomPortalBasic customPortalBasic = findCustomPortalBasicById(id);
				Resources resources = buildResourcesFromCustomPortalBasic(customPortalBasic);
				resourcesService.update(resources);
				
				return null;
			}
		});
	}

	@Override
	public void batchUpdateCustomPortalBasic(
			final CustomPortalBasic[] customPortalBasics)
			throws DataAccessException {
		this.customPortalBasicDao.execute(new HibernateCallback<CustomPortalBasic>() {
			@Override
			public CustomPortalBasic doInHibernate(Session session)
					throws HibernateException {
				// The delete query is built once and rerun with each portal's id, so a portal's
				// existing components are removed before that portal is updated.
				Query query = session.createQuery("delete CustomPortalComponent cpc where cpc.customPortalBasic.id = :portalBasicId");
				
				for (int i = 0, len = customPortalBasics.length; i < len; i++) {
					query.setParameter("portalBasicId", customPortalBasics[i].getId());
					query.executeUpdate();
					
					session.update(customPortalBasics[i]);
					
					// update resources
					Resources resources = buildResourcesFromCustomPortalBasic(customPortalBasics[i]);
					resourcesService.update(resources);
					
					// Same flush-and-clear cadence as the batch save: after items 0, 50, 100 and
					// so on.
					if (i % 50 == 0) {
						session.flush();
						session.clear();
					}
				}
				return null;
			}
		});
	}

	@Override
	public void deleteCustomPortalBasic(String customPortalBasicId)
			throws DataAccessException {
		this.batchDeleteCustomPortalBasic(new String[]{ customPortalBasicId });
	}

	@Override
	public void batchDeleteCustomPortalBasic(
			final String[] customPortalBasicIds) throws DataAccessException {
		this.customPortalBasicDao.execute(new HibernateCallback<CustomPortalBasic>() {
			@Override
			public CustomPortalBasic doInHibernate(Session session)
					throws HibernateException {
				// The steps run in order: children lose their parent link, then the portals'
				// components are deleted, then the portals themselves, and last the resource
				// entries, whose ids are the same portal ids.
				Query query = session.createQuery("update CustomPortalBasic cpc set cpc.portalParentId=null where cpc.portalParentId in (:portalBasicIds)");
				query.setParameterList("portalBasicIds", customPortalBasicIds).executeUpdate(); // detach children from the deleted parents
				
				query = session.createQuery("delete CustomPortalComponent cpc where cpc.customPortalBasic.id in (:portalBasicIds)");
				query.setParameterList("portalBasicIds", customPortalBasicIds).executeUpdate(); // remove related component
				
				query = session.createQuery("delete CustomPortalBasic cpb where cpb.id in (:portalBasicIds)");
				query.setParameterList("portalBasicIds", customPortalBasicIds).executeUpdate();
				
				// remove resources
				resourcesService.deleteAll(customPortalBasicIds);
				
				return null;
			}
		});
	}

	@Override
	public CustomPortalBasic findCustomPortalBasicById(String customPortalBasicId)
			throws DataAccessException {
		return this.customPortalBasicDao.get(CustomPortalBasic.class, customPortalBasicId);
	}

	@Override
	public List<CustomPortalBasic> findCustomPortalBasicToPage(
			CustomPortalBasic customPortalBasic, PagiParam pagiParam)
			throws DataAccessException {
		// Delegates with no end date, no login-user limit and no ordering; the ascending flag has
		// no effect because no property is given.
		return this.findCustomPortalBasicToPage(customPortalBasic, pagiParam, null, null, null, true);
	}

	@Override
	public List<CustomPortalBasic> findCustomPortalBasicToPage(
			CustomPortalBasic customPortalBasic, PagiParam pagiParam,
			Date createEndTime, Long loginUserId, String propertyName, boolean isAsc) throws DataAccessException {
		Criteria criteria = this.customPortalBasicDao.getHSession().createCriteria(CustomPortalBasic.class);
		// the "creator" association path may only be joined once
		Criteria creatorCriteria = null;
		// A null example adds no field filters, blank strings are ignored as well, and the name
		// matches as a substring.
		if(customPortalBasic != null){
			if(StringUtils.isNotBlank(customPortalBasic.getId())){
				criteria.add(Restrictions.eq("id", customPortalBasic.getId()));
			}
			if(StringUtils.isNotBlank(customPortalBasic.getPortalParentId())){
				criteria.add(Restrictions.eq("portalParentId", customPortalBasic.getPortalParentId()));
			}
			if(StringUtils.isNotBlank(customPortalBasic.getName())){
				criteria.add(Restrictions.like("name", "%" + customPortalBasic.getName() + "%"));
			}
			if (customPortalBasic.getStatus() != null) {
				criteria.add(Restrictions.eq("status", customPortalBasic.getStatus()));
			}
			
			if (customPortalBasic.getCreator() != null) {
				String userName  = customPortalBasic.getCreator().getUserName();
				if (StringUtils.isNotBlank(userName)) {
					creatorCriteria = criteria.createCriteria("creator");
					creatorCriteria.add(Restrictions.like("userName", "%" + userName + "%"));
				}
			}
		}
		
		// A non-admin login user sees only portals whose creator has that user id, while an admin
		// or a null login id adds no such limit. The creator join made for the user-name filter is
		// reused when it exists.
		if (loginUserId != null) {
			boolean isSuperAdmin = PureUtils.isAdmin(loginUserId);
			if (!isSuperAdmin) {
				if (creatorCriteria == null) {
					creatorCriteria = criteria.createCriteria("creator");
				}
				creatorCriteria.add(Restrictions.eq("userId", loginUserId));
			}
		}
		
		// With createTime T1 and end T2 the result lies between both; with only T1 it is on or
		// after T1; with only T2 it is on or before T2. The end date alone also applies when the
		// example is null.
		if (customPortalBasic != null && null != customPortalBasic.getCreateTime()) {
			if(null != createEndTime) {
				criteria.add(Restrictions.between("createTime", customPortalBasic.getCreateTime(), createEndTime));
			} else {
				criteria.add(Restrictions.ge("createTime", customPortalBasic.getCreateTime()));
			}
		} else {
			if (null != createEndTime) {
				criteria.add(Restrictions.le("createTime", createEndTime));
			}
		}
		// Paging is applied through the DAO before any order is added.
		this.customPortalBasicDao.setTotalPagiParam(criteria, pagiParam, false);
		// propertyName is passed straight to Order, so it must name a property of
		// CustomPortalBasic; null adds no ordering.
		if (null != propertyName) {
			if (isAsc) {
				criteria.addOrder(Order.asc(propertyName));
			} else {
				criteria.addOrder(Order.desc(propertyName));
			}
		}

		return criteria.list();
	}
	
	/**
	 * Returns false when the class has no metadata or the attribute is null. Otherwise it returns
	 * true for any mapped property name; the identifier name is not one.
	 */
	private static boolean isMappedProperty(Session session, String attribute) {
		ClassMetadata metadata = session.getSessionFactory().getClassMetadata(CustomPortalBasic.class);
		if (metadata == null || attribute == null) {
			return false;
		}
		return ArrayUtils.contains(metadata.getPropertyNames(), attribute);
	}
	
	/**
	 * Builds the resource entry that represents the given portal.
	 * 
	 * @param customPortalBasic
	 * @return
	 */
	private Resources buildResourcesFromCustomPortalBasic(CustomPortalBasic customPortalBasic) {
		Resources resource = new Resources();
		// The resource id is the portal id, which is what lets resourcesService.deleteAll take
		// portal ids directly.
		resource.setResourcesId(customPortalBasic.getId());
		resource.setResourcesName(customPortalBasic.getName());
		// Every portal resource sits under parent "root" with a fixed system, type and order 200.
		// Its URL and its path both carry the portal id as a query parameter.
		resource.setParentId("root");
		resource.setAppSystem(new AppSystem("PURE"));
		resource.setResourcesType(new ResourcesType(Long.valueOf(1L)));
		resource.setCreater(customPortalBasic.getCreator());
		resource.setUrl("/pure/CustomPortal!authPage.action?customPortalBasic.id=" + customPortalBasic.getId());
		resource.setPath("/root" + "/CustomPortal!authPage.action?customPortalBasic.id=" + customPortalBasic.getId());
		resource.setOrd(200);
		
		resource.setOnlyRead((byte)1);
		resource.setFromSign(PureConstant.CUSTOM_PORTAL_FROM_SIGN);
		resource.setModifyFields("ORD");
		
		return resource;
	}
	
	/**
	 * 
	 * @param customPortalBasicDao the customPortalBasicDao to set
	 */
	public void setCustomPortalBasicDao(
			HibernateDao<CustomPortalBasic, String> customPortalBasicDao) {
		this.customPortalBasicDao = customPortalBasicDao;
	}

	/**
	 * 
	 * @param resourcesService the resourcesService to set
	 */
	public void setResourcesService(IResourcesService resourcesService) {
		this.resourcesService = resourcesService;
	}

}
