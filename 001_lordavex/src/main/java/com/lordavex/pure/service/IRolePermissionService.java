package com.lordavex.pure.service;

import com.lordavex.pure.domain.RolePermission;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Throws clauses here are informational only. DataAccessException is a runtime exception, so it
 * can also come from methods that do not declare it.
 */
public interface IRolePermissionService {

	public void save(RolePermission rolePermission) throws DataAccessException;

	/**
	 * 授予角色权限
	 * @param opts 授予的操作集合
	 * @param roleId 待授予权限的角色
	 * @param resourcesIds 待授予权限的资源
	 */
	public void updateRolePermission(List<RolePermission> opts, String roleId,
			String... resourcesIds) throws DataAccessException;

	public void deleteAll(RolePermission... opts) throws DataAccessException;

	/**
	 * tenantId comes first, so the varargs hold only app system ids.
	 */
	public int deleteTenantByAppSystemIds(String tenantId,
			String... appSystemIds) throws DataAccessException;

	/**
	 * 剥夺角色权限
	 * @param roleId 待剥夺权限的角色
	 * @param resourcesIds 待剥夺权限的资源
	 */
	public int deleteByRoleId(String roleId, String... resourcesIds)
			throws DataAccessException;

	public int deleteByRoleIds(String... roleIds) throws DataAccessException;

	public int deleteByResourcesIds(String... resourcesIds)
			throws DataAccessException;

	public int deleteByAppSystemIds(String... appSystemIds)
			throws DataAccessException;

	/**
	 * Declares no DataAccessException, unlike the other delete methods.
	 */
	public int deleteAuthInLoginUser(String roleId, String... resourcesIds);

	/**
	 * Looks up one permission by a role and resource pair.
	 */
	public RolePermission get(String roleId, String resourcesId)
			throws DataAccessException;

	/**
	 * Returns a boxed Boolean; userId is a Long, while resourcesId is a String as elsewhere in this
	 * interface.
	 */
	public Boolean hasOptByUserId(String optType, Long userId,
			String resourcesId);

	public List<RolePermission> findByResourcesIds(String... resourcesIds)
			throws DataAccessException;

	/**
	 * 获取用户的某一个资源，拥有的操作列表
	 * @param userId
	 * @param resourcesId
	 * @return
	 */
	public List<RolePermission> findOptByUserId(Long userId, String resourcesId, String optType, String parentId)
			throws DataAccessException;

	/**
	 * 获取角色的某一个资源，拥有的操作列表
	 * @param resourcesId
	 * @param optType
	 * @param roleIds
	 * @return
	 * @throws DataAccessException
	 */
	public List<RolePermission> findOptByRoleId(String resourcesId,
			String optType, String... roleIds) throws DataAccessException;

}
