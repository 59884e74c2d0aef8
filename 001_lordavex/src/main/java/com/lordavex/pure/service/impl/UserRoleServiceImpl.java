/*
 * Keeps the rows that link users to roles (UserRole) through a Hibernate DAO: it inserts them
 * singly or in bulk, deletes them by role or by user, looks up ids in either direction, and runs
 * paged searches for users who do or do not hold a role. Queries are HQL built from the entity
 * class name, except for one native SQL query over the role tree. Bulk inserts run inside a
 * HibernateCallback that flushes and clears the session in batches. Each search builds a count
 * query and a list query with the same filters, stores the count in the PagiParam and uses it to
 * page the list. Both setters must be called before use; saveByUserId combines findRoleIdByUserId,
 * roleService and deleteByUserId to clear the logged-in user's roles before it inserts new ones.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Org;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.domain.UserRole;
import com.lordavex.pure.service.IRoleService;
import com.lordavex.pure.service.IUserRoleService;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;

public class UserRoleServiceImpl implements IUserRoleService{

	/**
	 * Injected through setHibernateDao; every method uses it, so it must be set before any call.
	 */
	protected HibernateDao<UserRole, UserRole> dao;
	
	/**
	 * Its name is concatenated into each HQL string as the entity name.
	 */
	protected static final Class<UserRole> clazz  = UserRole.class;

	/**
	 * Only saveByUserId uses it, to expand each role into its cascade children.
	 */
	protected IRoleService roleService = null;

	public void save(UserRole userRole) throws DataAccessException {
		dao.save(userRole);
	}

	/**
	 * Replaces part of a user's roles: the target user loses every role the logged-in user holds,
	 * plus the children of those roles, and then gains each non-blank roleId. Roles outside the
	 * logged-in user's scope stay on the target user. Because findRoleIdByUserId returns every
	 * role for an admin, an admin caller clears all of the target user's roles. Returns the number
	 * of rows inserted.
	 */
	public int saveByUserId(Long userId, final String... roleIds) throws DataAccessException {
		
		final Long userId_ = userId;
		
		//当前登录的用户ID
		List<String> userRoleList = this.findRoleIdByUserId(PureUtils.getUserId(Struts2Utils.getRequest()));
		
		// The deletes run before the inserts, so a role that is both removed and passed in roleIds
		// ends up assigned.
		for (int i = 0; i < userRoleList.size(); i++) {
			//获取子节点
			List<Role> roleChildren = roleService.findCascadeChildren(userRoleList.get(i));
			//删除父节点
			this.deleteByUserId(userId_, userRoleList.get(i));
			//删除父节点下的所有子节点
			for (Role r: roleChildren) {
				this.deleteByUserId(userId_, r.getRoleId());
			}
		}
		
		return (Integer)dao.execute(new HibernateCallback(){
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				
				//受影响数量
				int total = 0;
				for(int i = 0, max = roleIds.length; i < max; i++){
					// Blank ids are skipped and not counted; for {"a", "", "b"} two rows are saved
					// and 2 is returned.
					if(!StringUtils.isNotBlank(roleIds[i]))continue;
					session.save(new UserRole(userId_,roleIds[i]));
					total++;
					// Every 100 saves, the flush writes the pending inserts and the clear detaches
					// them, so the session cache stays small; with 250 ids this happens after
					// saves 100 and 200.
					if (total != 0 && total % 100 == 0) {
						session.flush();
						session.clear();
					}
				}
				return total;
			}
		});
	}
	
	/**
	 * Assigns one role to many users. The return value is userIds.length itself, not a count of
	 * the rows written; null entries are not filtered.
	 */
	public int saveByRoleId(String roleId, final Long... userIds) throws DataAccessException {
		final String roleId_ = roleId;
		return (Integer)dao.execute(new HibernateCallback(){
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				
				UserRole userRole = null;
				for(int i = 0, max = userIds.length; i < max; i++){
					userRole = new UserRole(userIds[i], roleId_);
					session.save(userRole);
					
					// Tests the index rather than a counter, so for 250 ids the flushes come after
					// indexes 100 and 200.
					if(i > 0 && i % 100 ==0){
						session.flush();
						session.clear();
					}
				}
				return userIds.length;
			}
		});
	}

	public void delete(UserRole userRole) throws DataAccessException {
		dao.delete(userRole);
	}

	/**
	 * Deletes every assignment of the given roles and returns the row count. An empty array
	 * throws; a single id uses a positional delete; several ids use one bulk HQL delete with a
	 * parameter list.
	 */
	public int deleteByRoleIds(String... roleIds) {
		final int size = roleIds.length;
		if(size==0){
			throw new IncorrectUpdateSemanticsDataAccessException("roleIds is null");
		}
		
		if(size==1){
			return dao.update("delete from "+clazz.getName() +" where roleId = ?",roleIds[0]);
		}
		
		return dao.getHSession().createQuery("delete from "+clazz.getName() +" where roleId in( :ids )")
		.setParameterList("ids", roleIds)
		.executeUpdate();
	}

	/**
	 * With no userIds, the role is removed from every user; otherwise it is removed only from the
	 * listed users.
	 */
	public int deleteByRoleId(String roleId, Long... userIds) throws DataAccessException {
		int size =  userIds.length;
		if(size==0){
			return dao.update("delete from "+clazz.getName() +" where roleId = ?",roleId);
		}
		
		if(size==1){
			return dao.update("delete from "+clazz.getName() +" where roleId = ? and userId=?",roleId,userIds[0]);
		}
		
		// Mixes a positional parameter for roleId with a named list for the user ids.
		return dao.getHSession().createQuery("delete from "+clazz.getName() +" where roleId=? and userId in( :ids )")
		.setParameter(0, roleId)
		.setParameterList("ids", userIds)
		.executeUpdate();
	}

	/**
	 * Passing roleIds as null or as an empty array deletes all of the user's assignments. One id
	 * deletes that single link; several ids use an IN list. Returns the number of rows deleted.
	 */
	public int deleteByUserId(Long userId, String... roleIds) throws DataAccessException {
		if(null == roleIds){
			return dao.getHSession().createQuery("delete from " +clazz.getName()+" where userId=:userId")
			.setParameter("userId", userId)
			.executeUpdate();
		}
		
		int size =  roleIds.length;
		
		if(size == 0){
			return dao.getHSession().createQuery("delete from " +clazz.getName()+" where userId=:userId")
			.setParameter("userId", userId)
			.executeUpdate();
		}else  if(size==1){
			size = dao.getHSession().createQuery("delete from " +clazz.getName()+" where userId=:userId and roleId=:roleId")
			.setParameter("userId", userId)
			.setParameter("roleId", roleIds[0])
			.executeUpdate();
		}else{
			Session session = dao.getHSession();
			size = session.createQuery("delete from "+clazz.getName()+" where userId =:userId and roleId in( :ids )")
			.setParameter("userId", userId)
			.setParameterList("ids", roleIds) 
			.executeUpdate();
			
			// Bulk HQL deletes bypass the session cache, so clearing it detaches UserRole objects
			// that may still be cached for deleted rows; only this branch clears.
			session.clear();
			
		}
		return size;
	}

	/**
	 * Returns null when the user does not hold the role; uniqueResult throws if more than one row
	 * matches.
	 */
	public UserRole get(final Long userId, final String roleId) throws DataAccessException {
		return (UserRole)dao.execute(new HibernateCallback(){
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				Query query = session.createQuery("from "+clazz.getName()+" where userId=? and roleId=?")
				.setParameter(0, userId)
				.setParameter(1, roleId);
				return query.uniqueResult();
			}
		});
	}
	
	public List<String> findRoleIdByUserId(final Long userId) throws DataAccessException {
		return (List<String>)dao.execute(new HibernateCallback(){
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				
				Query query = null;
				// An admin, as decided by PureUtils.isAdmin, gets the id of every Role rather than
				// the ids of their own assignments.
				if(!PureUtils.isAdmin(userId)) {
						query = session.createQuery("select roleId from "+clazz.getName()+" where userId=?")
						.setParameter(0,userId);
				} else {
					 query = session.createQuery("select roleId from Role ");
				}
				return query.list();
			}
		});
	}

	public List<Long> findUserIdByRoleId(final String roleId) throws DataAccessException {
		return (List<Long>)dao.execute(new HibernateCallback(){
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				Query query = session.createQuery("select userId from "+clazz.getName()+" where roleId=?")
				.setParameter(0, roleId);
				return query.list();
			}
		});
	}

	public List<User> findAuthorizedUser(String loginId, Org org, String userName,
			String roleId, String sortCol, String sortOrder, PagiParam pagiParam)
			throws DataAccessException {
		// Passes a null orgId, so only the org's path can filter by organisation.
		return findAuthorizedUser(loginId, null, org, userName, roleId, sortCol, sortOrder, pagiParam);
	}

	/**
	 * Lists users who hold roleId, or any role when roleId is blank, filtered by substring matches
	 * on loginId and userName. The two StringBuilders receive identical where clauses; each
	 * parameter is then bound to both queries under the same condition, so a filter added to one
	 * side must be added to the other.
	 */
	public List<User> findAuthorizedUser(String loginId, String orgId, Org org, String userName,
			String roleId, String sortCol, String sortOrder, PagiParam pagiParam)
			throws DataAccessException {
		StringBuilder countSql = new StringBuilder();
		StringBuilder listSql = new StringBuilder();
		
		// distinct: without a roleId a user holding several roles is listed once
		countSql.append("select count(distinct user) from User user ,UserRole userRole where user.userId = userRole.userId");
		listSql.append("select distinct user from User user ,UserRole userRole where user.userId = userRole.userId");
		
		if(StringUtils.isNotBlank(loginId)){
			countSql.append(" and user.loginId like :loginId");
			listSql.append(" and user.loginId like :loginId");
		}
		
		if(StringUtils.isNotBlank(userName)){
			countSql.append(" and user.userName like :userName");
			listSql.append(" and user.userName like :userName");
		}
		
		// orgId takes precedence over org; the path filter is a prefix match, so users of the org
		// and of orgs under its path are included.
		if(StringUtils.isNotBlank(orgId)){
			countSql.append(" and user.org.orgId = :orgId");
			listSql.append(" and user.org.orgId = :orgId");
		}else if(null != org && null != org.getPath()){
			countSql.append(" and user.org.path like :path");
			listSql.append(" and user.org.path like :path");
		}
		
		// Results are limited to the logged-in user's tenant; a user with no tenant sees only
		// users whose tenantId is null. This is why no tenantId is bound in that case.
		if(StringUtils.isNotBlank(PureUtils.getUser().getTenantId())){
			countSql.append(" and user.tenantId = :tenantId");
			listSql.append(" and user.tenantId = :tenantId");
		} else {
			countSql.append(" and user.tenantId is null");
			listSql.append(" and user.tenantId is null");
		}
		
		
		if(StringUtils.isNotBlank(roleId)){
			countSql.append(" and userRole.roleId =:roleId");
			listSql.append(" and userRole.roleId =:roleId");
		}
		
		// Sorting goes on the list query only; the count does not need it.
		if(isSafeOrderBy(sortCol, sortOrder)){
			listSql.append(" order by user."+sortCol+" ");
			listSql.append(sortOrder);
		}
		
		Query countQuery = dao.getHSession().createQuery(countSql.toString());
		Query listQuery = dao.getHSession().createQuery(listSql.toString());
		
		if(StringUtils.isNotBlank(loginId)){
			countQuery.setParameter("loginId", "%"+loginId+"%");
			listQuery.setParameter("loginId", "%"+loginId+"%");
		}
		
		if(StringUtils.isNotBlank(userName)){
			countQuery.setParameter("userName", "%"+userName+"%");
			listQuery.setParameter("userName", "%"+userName+"%");
		}
		
		if(StringUtils.isNotBlank(orgId)){
			countQuery.setParameter("orgId", orgId);
			listQuery.setParameter("orgId", orgId);
		}else if(null != org){
			String path = org.getPath();
			if(null != path) {
				countQuery.setParameter("path", path+"%");
				listQuery.setParameter("path", path+"%");
			}
		}
		
		if(StringUtils.isNotBlank(PureUtils.getUser().getTenantId())){
			countQuery.setParameter("tenantId", PureUtils.getUser().getTenantId());
			listQuery.setParameter("tenantId", PureUtils.getUser().getTenantId());
		} 
		
		if(StringUtils.isNotBlank(roleId)){
			countQuery.setParameter("roleId", roleId);
			listQuery.setParameter("roleId", roleId);
		}
		
		//取得总记录数.
		int num =((Number) countQuery.uniqueResult()).intValue();
		
		// The total is recorded before paging so that the caller can compute the page count from
		// pagiParam.
		pagiParam.setTotalRowNum(num);
		
		//设置分页信息
		listQuery.setFirstResult((pagiParam.getCurrentPageNum() - 1) * pagiParam.getPageSize());
		listQuery.setMaxResults(pagiParam.getPageSize());
		
		//返回查询列表
		return listQuery.list();
	}

	public List<User> findUnauthorizedUser(String loginId, Org org, String userName,
			String roleId, String sortCol, String sortOrder, PagiParam pagiParam)
			throws DataAccessException {
		return findUnauthorizedUser(loginId, null, org, userName, roleId, sortCol, sortOrder, pagiParam);
	}

	/**
	 * Lists users who do not hold roleId through a NOT IN subquery. There is no join to UserRole,
	 * so no distinct is needed, and the other filters match those of findAuthorizedUser.
	 */
	public List<User> findUnauthorizedUser(String loginId, String orgId, Org org, String userName,
			String roleId, String sortCol, String sortOrder, PagiParam pagiParam)
			throws DataAccessException {
		StringBuilder countSql = new StringBuilder();
		StringBuilder listSql = new StringBuilder();
		
		countSql.append("select count(user) from User user where user.userId not in (select userRole.userId from UserRole userRole where userRole.roleId =:roleId)");
		listSql.append("select user from User user where user.userId not in (select userRole.userId from UserRole userRole where userRole.roleId =:roleId)");
		
		if(StringUtils.isNotBlank(loginId)){
			countSql.append(" and user.loginId like :loginId");
			listSql.append(" and user.loginId like :loginId");
		}
		
		if(StringUtils.isNotBlank(orgId)){
			countSql.append(" and user.org.orgId = :orgId");
			listSql.append(" and user.org.orgId = :orgId");
		}else if(null != org && null != org.getPath()){
			countSql.append(" and user.org.path like :path");
			listSql.append(" and user.org.path like :path");
		}
		
		if(StringUtils.isNotBlank(userName)){
			countSql.append(" and user.userName like :userName");
			listSql.append(" and user.userName like :userName");
		}
		
		if(StringUtils.isNotBlank(PureUtils.getUser().getTenantId())){
			countSql.append(" and user.tenantId = :tenantId");
			listSql.append(" and user.tenantId = :tenantId");
		} else {
			countSql.append(" and user.tenantId is null");
			listSql.append(" and user.tenantId is null");
		}
		
		
		if(isSafeOrderBy(sortCol, sortOrder)){
			listSql.append(" order by user."+sortCol+" ");
			listSql.append(sortOrder);
		}
		
		Query countQuery = dao.getHSession().createQuery(countSql.toString());
		Query listQuery = dao.getHSession().createQuery(listSql.toString());
		
		if(StringUtils.isNotBlank(loginId)){
			countQuery.setParameter("loginId", "%"+loginId+"%");
			listQuery.setParameter("loginId", "%"+loginId+"%");
		}
		
		if(StringUtils.isNotBlank(orgId)){
			countQuery.setParameter("orgId", orgId);
			listQuery.setParameter("orgId", orgId);
		}else if(null != org){
			String path = org.getPath();
			if(null != path) {
				countQuery.setParameter("path", path+"%");
				listQuery.setParameter("path", path+"%");
			}
		}
		
		if(StringUtils.isNotBlank(userName)){
			countQuery.setParameter("userName", "%"+userName+"%");
			listQuery.setParameter("userName", "%"+userName+"%");
		}
		
		// the roleId clause is always in the query, so it is always bound; a blank roleId excludes no one
		countQuery.setString("roleId", roleId);
		listQuery.setString("roleId", roleId);
		
		if(StringUtils.isNotBlank(PureUtils.getUser().getTenantId())){
			countQuery.setParameter("tenantId", PureUtils.getUser().getTenantId());
			listQuery.setParameter("tenantId", PureUtils.getUser().getTenantId());
		} 
		//取得总记录数.
		int num =((Number) countQuery.uniqueResult()).intValue();
		
		pagiParam.setTotalRowNum(num);
		
		//设置分页信息
		listQuery.setFirstResult((pagiParam.getCurrentPageNum() - 1) * pagiParam.getPageSize());
		listQuery.setMaxResults(pagiParam.getPageSize());
		
		//返回查询列表
		return listQuery.list();
	}

	/**
	 * Native SQL that returns the ancestors of assigned roles, that is, roles whose PATH plus "/"
	 * is a prefix of an assigned role's path. For an assigned role at /1/4/7 it returns the roles
	 * at /1 and /1/4 but not the role itself. A null userId looks at the assignments of every
	 * user.
	 */
	public List<Role> findRoleCascadeParents(Long userId) throws DataAccessException {
		String userSql = "";
		if(null != userId){
			userSql = " AND U.USER_ID= :userId";
		}
		
		StringBuilder sql = new StringBuilder(new StringBuilder()
		.append("SELECT R.*  FROM PURE_ROLE R ")
		.append(" WHERE EXISTS (SELECT 1 FROM (SELECT U.ROLE_ID,R.PATH FROM PURE_USER_ROLE U,PURE_ROLE R WHERE U.ROLE_ID=R.ROLE_ID ")
		.append(userSql).append(") B")
		.append(" WHERE B.PATH LIKE CONCAT(R.PATH,'/%'))")
		.toString());
		
		// addEntity maps each R.* row to a Role entity.
		Query query = dao.getHSession().createSQLQuery(sql.toString()).addEntity(Role.class);
		if(null != userId){
			query.setParameter("userId", userId);
		}
		return query.list();
	}
	
	// Only plain property paths and asc/desc may be concatenated into the order by clause
	private static boolean isSafeOrderBy(String sortCol, String sortOrder) {
		// For example, sortCol "org.name" with " DESC " passes because sortOrder is trimmed, while
		// "name;x" fails the pattern.
		return StringUtils.isNotBlank(sortCol) && StringUtils.isNotBlank(sortOrder)
				&& sortCol.matches("[A-Za-z_][A-Za-z0-9_.]*")
				&& ("asc".equalsIgnoreCase(sortOrder.trim()) || "desc".equalsIgnoreCase(sortOrder.trim()));
	}
	
	/**
	 * Must be called before any other method, since each one goes through dao.
	 */
	public void setHibernateDao(HibernateDao<UserRole, UserRole> dao) {
		this.dao = dao;
	}

	/**
	 * Needed before saveByUserId is called.
	 */
	public void setRoleService(IRoleService roleService) {
		this.roleService = roleService;
	}

	/**
	 * Returns one role id held by the user, or null if the user has none. The query has no
	 * ordering, so with several roles the id returned is whichever the database lists first.
	 */
	public String findRoleIdByMultilevelAdmin(final Long userId) throws DataAccessException {
		return (String)dao.execute(new HibernateCallback(){
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				
				Query query = null;
				query = session.createQuery("select roleId from "+clazz.getName()+" where userId = ?").setParameter(0,userId);
				if(query.list().size() > 0){
					return query.list().get(0);
				} else {
					return null;
				}
			}
		});
	}
}
