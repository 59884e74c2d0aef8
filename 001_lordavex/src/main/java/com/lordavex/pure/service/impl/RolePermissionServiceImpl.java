/*
 * Stores and deletes RolePermission rows, each linking a role to a resource together with an
 * operationType association used by the queries. Most deletes pick a single-parameter statement
 * for one id and an IN-list query for several, and throw
 * IncorrectUpdateSemanticsDataAccessException on an empty array. Batch saves and deletes run
 * inside dao.execute callbacks that flush and clear the session every 100 items. Permission
 * lookups for a user first read the user's role ids from UserRole and then filter by resource,
 * operation type and parent node. updateRolePermission replaces a role's permissions for a set of
 * resources by deleting before saving.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.domain.RolePermission;
import com.lordavex.pure.service.IRolePermissionService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * RolePermission管理实现接口类
 */
public class RolePermissionServiceImpl implements IRolePermissionService {

	/**
	 * The DAO uses RolePermission itself as its id type.
	 */
	protected HibernateDao<RolePermission, RolePermission> dao;
	protected static final Class<RolePermission> clazz = RolePermission.class;

	/**
	 * 保存一个rolePermission
	 *
	 * @param rolePermission 角色权限实体
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public void save(RolePermission rolePermission) throws DataAccessException {
		dao.save(rolePermission);
	}

	/**
	 * 删除一组角色权限
	 *
	 * @param rolePermissions 角色权限实体集合
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public void deleteAll(final RolePermission... rolePermissions) throws DataAccessException {
		// Each entity is deleted in one session. At i = 100, 200, and so on, pending deletes are
		// flushed and the session is cleared to limit the objects it holds; the i > 0 check skips
		// a flush at the first item. Example: 250 items flush at indexes 100 and 200. The count
		// returned by the callback is discarded.
		dao.execute(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				int max = rolePermissions.length;
				for (int i = 0; i < max; i++) {
					session.delete(rolePermissions[i]);
					//清除缓存
					if (i > 0 && i % 100 == 0) {
						session.flush();
						session.clear();
					}
				}
				return max;
			}
		});
	}

	/**
	 * 根据roleId,可选择资源ID批量删除角色具有的权限
	 *
	 * @param roleId 角色id
	 * @param resourcesIds 资源id
	 * @return 更新数
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public int deleteByRoleId(String roleId, String... resourcesIds) throws DataAccessException {
		// A null or empty resourcesIds deletes every permission of the role. One id uses an
		// equality match and several use an IN list.
		if (null == resourcesIds) {
			return dao.update("delete from  " + clazz.getName() + " where role.roleId = ? ", new Object[]{roleId});
		}
		int size = resourcesIds.length;
		if (size < 1) {
			return dao.update("delete from " + clazz.getName() + " where role.roleId = ? ", new Object[]{roleId});
		} else if (size == 1) {
			return dao.update("delete from " + clazz.getName() + " where role.roleId = ? and resources.resourcesId=?", new Object[]{roleId, resourcesIds[0]});
		} else {
			return dao.getHSession().createQuery("delete from " + clazz.getName() + " where resources.resourcesId in ( :ids ) and role.roleId = :roleId").setParameter("roleId", roleId).setParameterList("ids", resourcesIds).executeUpdate();
		}
	}

	/**
	 * 删除login用户的角色权限
	 *
	 * @param authRoleId role ID
	 * @param resourcesIds 资源id
	 * @return 更新数
	 */
	@Override
	public int deleteAuthInLoginUser(String authRoleId, String... resourcesIds) {
		// This delete has no branch for a null or empty id list, so the caller is expected to pass
		// at least one id.
		return dao.getHSession().createQuery(
				"delete from " + clazz.getName() + " where role.roleId=:authRoleId and resources.resourcesId in (:resourcesIds)").setParameter("authRoleId", authRoleId).setParameterList("resourcesIds", resourcesIds).executeUpdate();
	}
        
        
    @Override
    public int deleteTenantByAppSystemIds(String tenantId,String... appSystemIds) throws DataAccessException {
        // A row is deleted only when both subqueries match: its resource belongs to one of the app
        // systems, and its role belongs to the tenant.
        return dao.getHSession().createQuery(
                new StringBuilder().append("delete from ").append(clazz.getName()).append(" where ")
                .append("resources.resourcesId in (select resourcesId from Resources where appSystem.appSystemId in (:appSystemIds)) ")
                .append("and role.roleId in (select roleId from Role where tenantId =:tenantId)").toString()
        ).setParameterList("appSystemIds", appSystemIds).setParameter("tenantId", tenantId).executeUpdate();
    }

	/**
	 * 根据角色ID批量删除角色权限
	 *
	 * @param roleIds 角色id
	 * @return 更新数
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public int deleteByRoleIds(String... roleIds) throws DataAccessException {
		// Single-id branch binds a positional parameter, the multi-id branch an IN list; both
		// return the deleted row count.
		int size = roleIds.length;
		if (size < 1) {
			throw new IncorrectUpdateSemanticsDataAccessException("parameter roleIds is null");
		} else if (size == 1) {
			return dao.getHSession().createQuery("delete from " + clazz.getName() + " where role.roleId = ? ").setParameter(0, roleIds[0]).executeUpdate();
		} else {
			return dao.getHSession().createQuery("delete from  " + clazz.getName() + " where role.roleId in ( :ids ) ").setParameterList("ids", roleIds).executeUpdate();
		}
	}

	/**
	 * 删除一组资源的角色权限
	 *
	 * @param resourcesIds 资源id
	 * @return 更新数
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public int deleteByResourcesIds(String... resourcesIds) throws DataAccessException {
		int size = resourcesIds.length;
		if (size < 1) {
			throw new IncorrectUpdateSemanticsDataAccessException("parameter resourcesIds is null");
		} else if (size == 1) {
			return dao.update("delete from " + clazz.getName() + " where resources.resourcesId = ? ", new Object[]{resourcesIds[0]});
		} else {
			return dao.getHSession().createQuery("delete from " + clazz.getName() + " where resources.resourcesId in( :ids )").setParameterList("ids", resourcesIds).executeUpdate();
		}
	}

	/**
	 * 删除多个appsystem下资源的所有角色权限
	 *
	 * @param appSystemIds APP SYSTEM IDs
	 * @return 更新数
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public int deleteByAppSystemIds(String... appSystemIds) throws DataAccessException {
		int size = appSystemIds.length;
		if (size < 1) {
			throw new IncorrectUpdateSemanticsDataAccessException("parameter appSystemIds is null");
		} else if (size == 1) {
			// Permissions are reached through a subquery on Resources, because RolePermission is
			// filtered by the app system of its resource.
			return dao.update("delete from  " + clazz.getName() + " where resources.resourcesId in (select resourcesId from Resources where appSystem.appSystemId =?)", new Object[]{appSystemIds[0]});
		} else {
			return dao.getHSession().createQuery("delete from  " + clazz.getName() + "  where resources.resourcesId in (select resourcesId from Resources where appSystem.appSystemId in( :ids) )").setParameterList("ids", appSystemIds).executeUpdate();
		}
	}

	/**
	 * 根据角色id，资源id获取对象
	 *
	 * @param roleId role ID
	 * @param resourcesId 资源id
	 * @return 资源角色权限对象
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public RolePermission get(String roleId, String resourcesId) throws DataAccessException {
		// A blank roleId or resourcesId drops that condition. uniqueResult returns null when no
		// row matches and throws Hibernate's NonUniqueResultException when more than one does,
		// which can happen when a filter is dropped.
		Criteria criteria = dao.getHSession().createCriteria(clazz);
		if (StringUtils.isNotBlank(roleId)) {
			criteria.add(Restrictions.eq("role.roleId", roleId));
		}
		if (StringUtils.isNotBlank(resourcesId)) {
			criteria.add(Restrictions.eq("resources.resourcesId", resourcesId));
		}
		return (RolePermission) criteria.uniqueResult();
	}

	/**
	 * 根据resourcesIds批量获取角色资源具有的权限
	 *
	 * @param resourcesIds 资源id
	 * @return 资源角色权限对象集合
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public List<RolePermission> findByResourcesIds(String... resourcesIds) throws DataAccessException {
		// Empty input is rejected; one id uses a positional parameter and several use an IN list.
		int size = resourcesIds.length;
		if (size < 1) {
			throw new IncorrectUpdateSemanticsDataAccessException("parameter resourcesIds is null");
		} else if (size == 1) {
			return dao.getHSession().createQuery(" from " + clazz.getName() + " where resources.resourcesId=? ").setParameter(0, resourcesIds[0]).list();
		} else {
			return dao.getHSession().createQuery(" from " + clazz.getName() + " where resources.resourcesId in (:ids)").setParameterList("ids", resourcesIds).list();
		}
	}

	public void setHibernateDao(HibernateDao<RolePermission, RolePermission> dao) {
		this.dao = dao;
	}

 @Override
	public List<RolePermission> findOptByUserId(Long userId, String resourcesId, String optType, String parentId) throws DataAccessException {
		// With a null userId there is no role filter, so matching permissions of every role are
		// returned.
		Criteria criteria = dao.getHSession().createCriteria(clazz);
		if (null != userId) {
			// The user's roles are read from UserRole and applied as an IN condition; a user without roles has none.
			List list = dao.getHSession().createQuery("select roleId from UserRole where userId=?").setParameter(0, userId).list();
			if (null != list && list.size() > 0) {
				criteria.add(Restrictions.in("role.roleId", list));
			} else {
				return new ArrayList<RolePermission>();
			}
		}
		if (StringUtils.isNotBlank(resourcesId)) {
			criteria.add(Restrictions.eq("resources.resourcesId", resourcesId));
		}
		if (StringUtils.isNotBlank(optType)) {
			criteria.add(Restrictions.eq("operationType.optType", optType));
		}
		if (StringUtils.isNotBlank(parentId)) {
			// parentId is matched on the joined resource, which limits the result to permissions
			// on children of that node.
			criteria.createCriteria("resources").add(Restrictions.eq("parentId", parentId));
		}
		return criteria.list();
	}


	@Override
	public List<RolePermission> findOptByRoleId(String resourcesId, String optType,String ...roleIds) throws DataAccessException {
		Criteria criteria = dao.getHSession().createCriteria(clazz);
		// A null roleIds means no role filter. Exactly one id uses equality, and any other length
		// uses an IN restriction on the joined role.
		if (null != roleIds) {
			if(roleIds.length==1){
			criteria.createCriteria("role").add(Restrictions.eq("roleId",roleIds[0]));
			}else{
			criteria.createCriteria("role").add(Restrictions.in("roleId", roleIds));
			}
		}
      
		if (StringUtils.isNotBlank(resourcesId)) {
			criteria.createCriteria("resources").add(Restrictions.eq("resourcesId", resourcesId));
		}
		if (StringUtils.isNotBlank(optType)) {
			criteria.createCriteria("operationType").add(Restrictions.eq("optType", optType));
		}
		  
		return criteria.list();
	}

	@Override
	public Boolean hasOptByUserId(String optType, Long userId, String resourcesId) {
		// Passes null for parentId, so any matching permission of any of the user's roles makes
		// this true. A user with no roles gets false, because findOptByUserId returns an empty
		// list.
		List<RolePermission> list =  findOptByUserId(userId, resourcesId, optType,null);
		return (list!=null)&&(list.size()>0);
	}

	@Override
	public void updateRolePermission(final List<RolePermission> newRolePermissions, String roleId, String ...resourcesIds) throws DataAccessException {
		// The role's old permissions for resourcesIds are deleted before the new ones are saved.
		// If roleId is null or resourcesIds is null or empty, the delete is skipped and the new
		// rows are only added.
		if (null != roleId && null != resourcesIds && resourcesIds.length > 0) {
			this.deleteAuthInLoginUser(roleId, resourcesIds);
		}
		// A null list skips the insert step. Saves are batched like deleteAll, with a flush and
		// clear at every 100th index after the first.
		if (null != newRolePermissions) {
			dao.execute(new HibernateCallback() {
				@Override
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					int max = newRolePermissions.size();
					for (int i = 0; i < max; i++) {
						session.save(newRolePermissions.get(i));
						if (i > 0 && i % 100 == 0) {
							session.flush();
							session.clear();
						}
					}
					return max;
				}
			});
		}
	}
	

}
