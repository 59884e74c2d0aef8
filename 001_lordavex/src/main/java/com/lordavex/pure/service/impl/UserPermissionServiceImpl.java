/*
 * Deletes, looks up and lists user permission rows and the resources a user may reach, using HQL,
 * Criteria and native SQL through the injected HibernateDao. Deletes take one or more resource or
 * application system ids and choose an equality query for a single id or an IN list for several.
 * Listing methods build SQL from optional fragments, adding a clause and later binding its
 * parameter only when the matching argument is present. updateUserPermission chains
 * deleteAuthByLoginUser with batched saves. Both setters must run before any other method, since
 * every query goes through dao.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.UserPermission;
import com.lordavex.pure.service.IUserPermissionService;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;

public class UserPermissionServiceImpl implements IUserPermissionService {

	/**
	 * Supplies both the Spring callback execution and the current Hibernate session that every
	 * query here runs on; it is set by setHibernateDao.
	 */
	protected HibernateDao<UserPermission, UserPermission> dao;
	
	/**
	 * Its fully qualified name is pasted into each HQL statement as the entity to delete from or
	 * select from.
	 */
	protected static final Class<UserPermission> clazz = UserPermission.class;
	
	protected String superAdminUserId;

	@Override
	public void save(UserPermission userPermission) throws DataAccessException {
		this.dao.save(userPermission);
	}
	
	public void deleteAll(final UserPermission... userPermissions) throws DataAccessException {
		// The array is deleted one entity at a time inside a single callback, so each entity's own
		// mapping decides what the delete touches.
		dao.execute(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session s) throws HibernateException, SQLException {
				int max = userPermissions.length;
				for (int i = 0; i < max; i++) {
					s.delete(userPermissions[i]);
					// flush in batches to keep the session small
					if (i > 0 && i % 100 == 0) {
						s.flush();
						s.clear();
					}
				}
				// Returns the array length, not a count of rows removed.
				return max;
			}
		});
	}

	@Override
	public int deleteByUserId(Long userId,String... resourcesIds) throws DataAccessException {
		// A null or empty resourcesIds array removes every permission of the user instead of none.
		if (null == resourcesIds) {
			return dao.update("delete from " + clazz.getName() + " where user.userId = ? ", new Object[] { userId });
		}
		int size = resourcesIds.length;
		if (size < 1) {
			return dao.update("delete from " + clazz.getName() + " where user.userId = ? ", new Object[] { userId });
		}
		if (size == 1) {
			return dao.update("delete from " + clazz.getName() + " where user.userId = ? and resources.resourcesId=?", new Object[] { userId,resourcesIds[0]});
		}
		// With two or more ids, positional parameter 0 holds the user id and the named list "ids"
		// holds the resources, e.g. ids {"a","b"} deletes the user's rows for a or b.
		return dao.getHSession()
				.createQuery("delete from " + clazz.getName() + " where user.userId = ? and resources.resourcesId in( :ids )").setParameter(0, userId)
				.setParameterList("ids", resourcesIds).executeUpdate();
	}

	@Override
	public int deleteByResourcesIds(String... resourcesIds) throws DataAccessException {
		// A null array fails here before any check; an empty array is rejected with the exception
		// below, so a call never deletes the whole table.
		int size = resourcesIds.length;
		if (size < 1) {
			throw new IncorrectUpdateSemanticsDataAccessException("parameter resourcesIds is null");
		}
		if (size == 1) {
			return dao.update("delete from " + clazz.getName() + " where resources.resourcesId = ? ",
					new Object[] { resourcesIds[0] });
		}
		return dao.getHSession()
				.createQuery("delete from " + clazz.getName() + " where resources.resourcesId in( :ids )")
				.setParameterList("ids", resourcesIds).executeUpdate();
	}

	@Override
	public int deleteByAppSystemIds(String... appSystemIds) throws DataAccessException {
		int size = appSystemIds.length;
		if (size < 1) {
			throw new IncorrectUpdateSemanticsDataAccessException("parameter appSystemIds is null");
		}
		if (size == 1) {
			// Matches permissions through their resource: a row goes when its resource belongs to
			// the given application system.
			return dao.update("delete from " + clazz.getName()
					+ " where resources.resourcesId in (select resourcesId from Resources where appSystem.appSystemId =?)",
					new Object[] { appSystemIds[0] });
		}
		return dao.getHSession()
				.createQuery("delete from " + clazz.getName()
						+ "  where resources.resourcesId in (select resourcesId from Resources where appSystem.appSystemId in( :ids) )")
				.setParameterList("ids", appSystemIds).executeUpdate();
	}

	@Override
	public int deleteTenantByAppSystemIds(String tenantId, String... appSystemIds) throws DataAccessException {
		// Deletes only rows that satisfy both conditions: the resource belongs to one of the
		// listed application systems and the user's tenantId equals the given tenant, so other
		// tenants keep their permissions on shared systems.
		return dao.getHSession().createQuery(new StringBuilder()
				.append("delete from ").append(clazz.getName()).append(" where ")
				.append("resources.resourcesId in (select resourcesId from Resources where appSystem.appSystemId in (:appSystemIds)) ")
				.append("and user.userId in (select userId from User where tenantId =:tenantId)").toString())
				.setParameterList("appSystemIds", appSystemIds)
				.setParameter("tenantId", tenantId)
				.executeUpdate();
	}
	
	@Override
	public int deleteAuthByLoginUser(Long authUserId,Long loginUserId,
			String... resourcesIds) {
		// Admins delete any of the listed permissions of authUserId through HQL; other users go
		// through native SQL on the mapped tables.
		if(PureUtils.isAdmin(loginUserId)){
			return dao
					.getHSession()
					.createQuery(
							"delete from "
									+ clazz.getName()
									+ " where  user.userId=:authUserId and  resources.resourcesId in ( :resourcesIds )")
					.setParameter("authUserId", authUserId)
					.setParameterList("resourcesIds", resourcesIds)
					.executeUpdate();
		}
		else{
			// non-admins may only remove permissions they hold themselves or on resources they created
			return dao
					.getHSession()
					.createSQLQuery(
							"DELETE FROM PURE_USER_AUTH  WHERE USER_ID=:authUserId "
									+ "AND RESOURCES_ID IN ( :resourcesIds )  "
									+ "AND (RESOURCES_ID,OPT_TYPE) IN  "
									+ "(SELECT RESOURCES_ID,OPT_TYPE FROM PURE_ROLE_AUTH WHERE ROLE_ID IN "
									+ "( SELECT ROLE_ID FROM PURE_USER_ROLE WHERE USER_ID=:loginUserId)  "
									+ "UNION ALL  SELECT RESOURCES_ID,OPT_TYPE FROM PURE_USER_AUTH WHERE USER_ID=:loginUserId "
									+ "UNION ALL SELECT P.RESOURCES_ID ,OPT_TYPE FROM PURE_RESOURCES P,PURE_RESOURCES_OPT_REL R WHERE P.RESOURCES_ID=R.RESOURCES_ID AND P.CREATER_ID=:loginUserId)")
					.setParameterList("resourcesIds", resourcesIds)
					.setParameter("authUserId", authUserId)
					.setParameter("loginUserId", loginUserId)
					.executeUpdate();
		}
	}

	@Override
	@SuppressWarnings(value = { "all" })
	public UserPermission get(final Long userId, final String resourcesId) throws DataAccessException {
		return (UserPermission) this.dao.execute(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session s) throws HibernateException, SQLException {
				Query query = null;
				// The admin check is applied to the user whose permission is read, not to a
				// separate login user.
				if(!PureUtils.isAdmin(userId)){
					query = s.createQuery(new StringBuilder()
							.append("from ")
							.append(clazz.getName())
							.append(" where resources.resourcesId=?")
							.append(" and user.userId=?")
							.toString())
							.setParameter(0, resourcesId)
							.setParameter(1, userId);
				}else{
					// For an admin the result is built from the Resources entity rather than read
					// from a stored permission row.
					query = s.createQuery(new StringBuilder()
							.append("select new UserPermission(resourcesId) from Resources where resources.resourcesId=?")
							.toString())
							.setParameter(0, resourcesId);
				}
				// Returns null when nothing matches; Hibernate throws if more than one row
				// matches.
				return query.uniqueResult();
			}
		});
	}
	
	@Override
	public Boolean hasOptByUser(String optType, Long userId, String resourcesId) {
		// A null parentId leaves out the parent filter, so the check covers the user, resource and
		// operation type alone.
		List list = findOptByUserId(userId, resourcesId, optType,null);
		return null != list && list.size() > 0;
	}

	@Override
	public List<UserPermission> findByResourcesIds(String... resourcesId)
			throws DataAccessException {
		// As with the deletes, one id uses equality and several use an IN list; an empty array is
		// rejected.
		int size = resourcesId.length;
		if (size < 1) {
			throw new IncorrectUpdateSemanticsDataAccessException("parameter resourcesId is null");
		}
		if (size == 1) {
			return dao.getHSession()
					.createQuery("from " + clazz.getName() + " where resources.resourcesId=?")
					.setParameter(0,resourcesId[0])
					.list();
		}
		return dao.getHSession()
				.createQuery("from " + clazz.getName() + " where resources.resourcesId in (:ids)")
				.setParameterList("ids", resourcesId)
				.list();
	}

	@Override
	public List<UserPermission> findOptByUserId(Long userId, String resourcesId, String optType, String parentId) {
		// Every filter is optional and they are combined with AND; with all four arguments null or
		// blank the criteria returns every permission row.
		Criteria criteria = dao.getHSession().createCriteria(clazz);
		if(null != userId){
			criteria.add(Restrictions.eq("user.userId", userId));
		}
		if(StringUtils.isNotBlank(resourcesId)){
			criteria.add(Restrictions.eq("resources.resourcesId", resourcesId));
		}
		if(StringUtils.isNotBlank(optType)){
			criteria.add(Restrictions.eq("operationType.optType", optType));
		}
		if(StringUtils.isNotBlank(parentId)){
			// The parent id lives on the resource, so a sub-criteria joins the resources
			// association and filters there.
			criteria.createCriteria("resources")
				.add(Restrictions.eq("parentId", parentId));
		}
		return criteria.list();
	}

	/**
	 * Returns resources reachable by the user together with their ancestors: a resource R is kept
	 * when some granted path starts with R's path. E.g. a grant on a resource with path "/1/5/9"
	 * keeps rows whose paths are "/1", "/1/5" and "/1/5/9". Grants come from roles, from direct
	 * user grants and, when createrId is given, from resources that user created.
	 */
	@Override
	public List<Resources> findResCascadeParents(Long userId, String appSystemId, Long resourcesTypeId,String resourcesId, String optType, String parentId, Long createrId, String sortCol, boolean isAsc)
			throws DataAccessException {
		// Each fragment stays empty unless its argument is present, so a missing filter adds
		// nothing to the SQL.
		String role_userSql = "";
		String role_resourcesIdSql = "";
		String role_optTypeSql = "";
		String user_userSql = "";
		String user_resourcesIdSql = "";
		String user_optTypeSql = "";
		String appSystemIdSql = "";
		String resourcesTypeIdSql = "";
		String parentIdSql = "";
		String createrSql = "";
		String orderSql = "";
		if(null != userId){
			// The same :userId, :resourcesId and :optType names appear in both the role branch and
			// the user branch, so one binding below serves both.
			role_userSql = " AND O.ROLE_ID IN (SELECT ROLE_ID FROM PURE_USER_ROLE WHERE USER_ID=:userId) ";
			user_userSql = " AND U.USER_ID= :userId ";
		}
		if(StringUtils.isNotBlank(resourcesId)){
			role_resourcesIdSql = " AND O.RESOURCES_ID= :resourcesId ";
			user_resourcesIdSql = " AND U.RESOURCES_ID= :resourcesId ";
		}
		if(StringUtils.isNotBlank(optType)){
			role_optTypeSql = " AND O.OPT_TYPE= :optType ";
			user_optTypeSql = " AND U.OPT_TYPE= :optType ";
		}
		if(StringUtils.isNotBlank(appSystemId)){
			// The application system and resource type fragments are appended to both branches but
			// not to the creator branch, so created resources are never filtered by them.
			appSystemIdSql = " AND S.APP_SYSTEM_ID= :appSystemId ";
		}
		if(null != resourcesTypeId){
			resourcesTypeIdSql = " AND S.RESOURCES_TYPE_ID= :resourcesTypeId ";
		}
		if(StringUtils.isNotBlank(parentId)){
			parentIdSql = " AND RES.PARENT_ID= :parentId ";
		}
		if(null != createrId){
			// Selects the same two columns, id and path, as the other branches so that it can be
			// joined to them with UNION ALL.
			createrSql = " UNION ALL SELECT RESOURCES_ID,PATH FROM PURE_RESOURCES  WHERE  CREATER_ID= :createrId";
		}
		// the sort column is written into the SQL, so only plain column names are accepted
		if(StringUtils.isNotBlank(sortCol) && sortCol.matches("[\\w.]+")){
			if(isAsc){
				// The column is prefixed with the RES alias of the outer query, so it must name a
				// PURE_RESOURCES column.
				orderSql = " ORDER BY RES."+sortCol+" ASC";
			}else{
				orderSql = " ORDER BY RES."+sortCol+" DESC";
			}
		}
		// resources granted via roles, directly, or by creation, together with all their ancestors (path prefix)
		StringBuilder sql = new StringBuilder(new StringBuilder()
				.append("SELECT * FROM ( SELECT R.* FROM PURE_RESOURCES r where  exists (select 1 from  "
						+ "(select O.RESOURCES_ID,S.PATH FROM PURE_ROLE_AUTH O ,PURE_RESOURCES S WHERE O.RESOURCES_ID=S.RESOURCES_ID ")
				.append(role_userSql)
				.append(role_resourcesIdSql)
				.append(role_optTypeSql)
				.append(appSystemIdSql)
				.append(resourcesTypeIdSql)
				.append(" UNION ALL ")
				.append(" SELECT U.RESOURCES_ID,S.PATH FROM PURE_USER_AUTH U,PURE_RESOURCES S WHERE U.RESOURCES_ID=S.RESOURCES_ID ")
				.append(user_userSql)
				.append(user_resourcesIdSql)
				.append(user_optTypeSql)
				.append(appSystemIdSql)
				.append(resourcesTypeIdSql)
				.append(createrSql)
				.append(" ) b WHERE b.path LIKE concat(r.path,'%'))) RES WHERE 1=1 ")
				.append(parentIdSql)
				.append(orderSql).toString());
		Query query = dao.getHSession().createSQLQuery(sql.toString()).addEntity(Resources.class);
		// Each parameter is bound under exactly the condition that added its placeholder, keeping
		// the SQL text and the bindings in step.
		if(null != userId){
			query.setParameter("userId", userId);
		}
		if(StringUtils.isNotBlank(resourcesId)){
			query.setParameter("resourcesId", resourcesId);
		}
		if(StringUtils.isNotBlank(optType)){
			query.setParameter("optType", optType);
		}
		if(StringUtils.isNotBlank(appSystemId)){
			query.setParameter("appSystemId", appSystemId);
		}
		if(null != resourcesTypeId){
			query.setParameter("resourcesTypeId", resourcesTypeId);
		}
		if(StringUtils.isNotBlank(parentId)){
			query.setParameter("parentId", parentId);
		}
		if(null != createrId){
			query.setParameter("createrId", createrId);
		}
		// addEntity maps each row of the outer SELECT * onto a Resources entity.
		return query.list();
	}
	
	/**
	 * Builds the same role, user and creator union as findResCascadeParents and also limits the
	 * final rows to the tenant returned by PureUtils.getTenantId() when it is not blank.
	 */
	@Override
	public List<Resources> findTenantResCascadeParents(Long userId,
			String appSystemId, Long resourcesTypeId, String resourcesId,
			String optType, String parentId, Long createrId, String sortCol,
			boolean isAsc) throws DataAccessException {
		String role_userSql = "";
		String role_resourcesIdSql = "";
		String role_optTypeSql = "";
		String user_userSql = "";
		String user_resourcesIdSql = "";
		String user_optTypeSql = "";
		String appSystemIdSql = "";
		String resourcesTypeIdSql = "";
		String parentIdSql = "";
		String createrSql = "";
		String orderSql = "";
		if(null != userId){
			role_userSql = " AND O.ROLE_ID IN (SELECT ROLE_ID FROM PURE_USER_ROLE WHERE USER_ID=:userId) ";
			user_userSql = " AND U.USER_ID= :userId ";
		}
		if(StringUtils.isNotBlank(resourcesId)){
			role_resourcesIdSql = " AND O.RESOURCES_ID= :resourcesId ";
			user_resourcesIdSql = " AND U.RESOURCES_ID= :resourcesId ";
		}
		if(StringUtils.isNotBlank(optType)){
			role_optTypeSql = " AND O.OPT_TYPE= :optType ";
			user_optTypeSql = " AND U.OPT_TYPE= :optType ";
		}
		if(StringUtils.isNotBlank(appSystemId)){
			appSystemIdSql = " AND S.APP_SYSTEM_ID= :appSystemId ";
		}
		if(null != resourcesTypeId){
			resourcesTypeIdSql = " AND S.RESOURCES_TYPE_ID= :resourcesTypeId ";
		}
		if(StringUtils.isNotBlank(parentId)){
			parentIdSql = " AND RES.PARENT_ID= :parentId ";
		}
		// The tenant clause rides on parentIdSql so that it lands in the outer WHERE on RES, after
		// the optional parent filter.
		if(StringUtils.isNotBlank(PureUtils.getTenantId())){
			parentIdSql+= " AND RES.TENANT_ID =:tenantId";
		}
		if(null != createrId){
			createrSql = " UNION ALL SELECT RESOURCES_ID,PATH FROM PURE_RESOURCES  WHERE  CREATER_ID= :createrId";
		}
		// the sort column is written into the SQL, so only plain column names are accepted
		if(StringUtils.isNotBlank(sortCol) && sortCol.matches("[\\w.]+")){
			if(isAsc){
				orderSql = " ORDER BY RES."+sortCol+" ASC";
			}else{
				orderSql = " ORDER BY RES."+sortCol+" DESC";
			}
		}
		StringBuilder sql = new StringBuilder(new StringBuilder()
				.append("SELECT * FROM ( SELECT R.* FROM PURE_RESOURCES r where  exists (select 1 from  "
						+ "(select O.RESOURCES_ID,S.PATH FROM PURE_ROLE_AUTH O ,PURE_RESOURCES S WHERE O.RESOURCES_ID=S.RESOURCES_ID ")
				.append(role_userSql)
				.append(role_resourcesIdSql)
				.append(role_optTypeSql)
				.append(appSystemIdSql)
				.append(resourcesTypeIdSql)
				.append(" UNION ALL ")
				.append(" SELECT U.RESOURCES_ID,S.PATH FROM PURE_USER_AUTH U,PURE_RESOURCES S WHERE U.RESOURCES_ID=S.RESOURCES_ID ")
				.append(user_userSql)
				.append(user_resourcesIdSql)
				.append(user_optTypeSql)
				.append(appSystemIdSql)
				.append(resourcesTypeIdSql)
				.append(createrSql)
				.append(" ) b WHERE b.path LIKE concat(r.path,'%'))) RES WHERE 1=1 ")
				.append(parentIdSql)
				.append(orderSql).toString());
		Query query = dao.getHSession().createSQLQuery(sql.toString()).addEntity(Resources.class);
		if(null != userId){
			query.setParameter("userId", userId);
		}
		if(StringUtils.isNotBlank(resourcesId)){
			query.setParameter("resourcesId", resourcesId);
		}
		if(StringUtils.isNotBlank(optType)){
			query.setParameter("optType", optType);
		}
		if(StringUtils.isNotBlank(appSystemId)){
			query.setParameter("appSystemId", appSystemId);
		}
		if(null != resourcesTypeId){
			query.setParameter("resourcesTypeId", resourcesTypeId);
		}
		if(StringUtils.isNotBlank(parentId)){
			query.setParameter("parentId", parentId);
		}
		if(null != createrId){
			query.setParameter("createrId", createrId);
		}
		// The tenant id is read again here; the clause and the binding agree only if
		// PureUtils.getTenantId() returns the same value both times.
		if(StringUtils.isNotBlank(PureUtils.getTenantId())){
			query.setParameter("tenantId", PureUtils.getTenantId());
		}
		return query.list();
	}
	
	/**
	 * Setter injection of the DAO; nothing here checks for null, so a missing DAO surfaces on the
	 * first query.
	 */
	public void setHibernateDao(HibernateDao<UserPermission, UserPermission> dao) {
		this.dao = dao;
	}

	/**
	 * Stores the configured id; the methods in this class do not read it.
	 */
	public void setSuperAdminUserId(String superAdminUserId) {
		this.superAdminUserId = superAdminUserId;
	}

	@Override
	public void updateUserPermission(final List<UserPermission> newUserPermissions,
			final Long userId, final long loginUserId,
			final String... resourcesIds) throws DataAccessException {
		// A null list skips the whole update, including the delete; an empty list still deletes
		// the old permissions and saves nothing.
		if(null != newUserPermissions){
			dao.execute(new HibernateCallback() {
				@Override
				public Object doInHibernate(Session s) throws HibernateException,
						SQLException {
					// Deleting first matters: the new rows are saved afterwards, so the delete,
					// which filters on the same user and resources, cannot remove them. For a
					// non-admin login user the delete honours the same role, grant and creator
					// limits as deleteAuthByLoginUser.
					deleteAuthByLoginUser(userId, loginUserId, resourcesIds);
					int max = newUserPermissions.size();
					for (int i = 0; i < max; i++) {
						s.save(newUserPermissions.get(i));
						// Same batching as deleteAll: flush and clear at i = 100, 200, and so on.
						if (i > 0 && i % 100 == 0) {
							s.flush();
							s.clear();
						}
					}
					return max;
				}
			});
		}
	}

	/**
	 * Lists every resource of the application systems assigned to the tenant of the user with the
	 * given login id, optionally narrowed by parent and resource type and sorted by a plain column
	 * name.
	 */
	@Override
	public List<Resources> findResByTenantAdm(String loginId, String appSystemId,
			Long resourcesTypeId, String resourcesId, String optType,
			String parentId, Long createrId, String sortCol, boolean isAsc)
			throws DataAccessException {
		String parentIdSql = "";
		String resourcesTypeIdSql = "";
		String orderSql = "";
		if(StringUtils.isNotBlank(parentId)){
			parentIdSql = " AND PARENT_ID= :parentId";
		}
		if(null != resourcesTypeId){
			// The type id is written into the SQL as a quoted literal rather than bound, so only
			// loginId and parentId are set on the query below.
			resourcesTypeIdSql = " AND RESOURCES_TYPE_ID= '"+resourcesTypeId+"'";
		}
		// the sort column is written into the SQL, so only plain column names are accepted
		if(StringUtils.isNotBlank(sortCol) && sortCol.matches("[\\w.]+")){
			if(isAsc){
				orderSql = " ORDER BY "+sortCol+" ASC";
			}else{
				orderSql = " ORDER BY "+sortCol+" DESC";
			}
		}
		StringBuilder sql = new StringBuilder(
				"SELECT * FROM PURE_RESOURCES WHERE APP_SYSTEM_ID in("
				+ "select app_system_id from PURE_TENANT_APP_SYSTEM where TENANT_ID="
				+ "(select tenant_id from PURE_USER where LOGIN_ID= :loginId))"
				+ parentIdSql
				+ resourcesTypeIdSql
				+ orderSql
				);
		Query query = dao.getHSession().createSQLQuery(sql.toString()).addEntity(Resources.class);
		query.setParameter("loginId", loginId);
		if(StringUtils.isNotBlank(parentId)){
			query.setParameter("parentId", parentId);
		}
		return query.list();
	}

	/**
	 * Same tenant lookup as findResByTenantAdm, but a given resource type is excluded instead of
	 * required.
	 */
	@Override
	public List<Resources> findTenantResByAdm(String loginId, String appSystemId,
			Long resourcesTypeId, String resourcesId, String optType,
			String parentId, Long createrId, String sortCol, boolean isAsc)
			throws DataAccessException {
		String parentIdSql = "";
		String resourcesTypeIdSql = "";
		String orderSql = "";
		if(StringUtils.isNotBlank(parentId)){
			parentIdSql = " AND PARENT_ID= :parentId";
		}
		if(null != resourcesTypeId){
			// The != comparison keeps every resource whose type differs from resourcesTypeId; e.g.
			// with type 3, types 1, 2 and 4 are returned.
			resourcesTypeIdSql = " AND RESOURCES_TYPE_ID!= '"+resourcesTypeId+"'";
		}
		// the sort column is written into the SQL, so only plain column names are accepted
		if(StringUtils.isNotBlank(sortCol) && sortCol.matches("[\\w.]+")){
			if(isAsc){
				orderSql = " ORDER BY "+sortCol+" ASC";
			}else{
				orderSql = " ORDER BY "+sortCol+" DESC";
			}
		}
		StringBuilder sql = new StringBuilder(
				"SELECT * FROM PURE_RESOURCES WHERE APP_SYSTEM_ID in("
				+ "select app_system_id from PURE_TENANT_APP_SYSTEM where TENANT_ID="
				+ "(select tenant_id from PURE_USER where LOGIN_ID= :loginId))"
				+ parentIdSql
				+ resourcesTypeIdSql
				+ orderSql
				);
		Query query = dao.getHSession().createSQLQuery(sql.toString()).addEntity(Resources.class);
		query.setParameter("loginId", loginId);
		if(StringUtils.isNotBlank(parentId)){
			query.setParameter("parentId", parentId);
		}
		return query.list();
	}
	
}
