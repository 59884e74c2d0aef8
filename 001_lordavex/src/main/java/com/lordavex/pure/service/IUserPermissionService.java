package com.lordavex.pure.service;

import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.UserPermission;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * tenantId has a different type in each method: a primitive long in updateUserPermission, a String
 * in deleteTenantByAppSystemIds, and a Long in deleteAuthByLoginUser. A null passed to the
 * primitive form fails when it is unboxed.
 */
public interface IUserPermissionService {

	public void save(UserPermission userPermission) throws DataAccessException;

	/**
	 * 授予用户权限
	 * @param opts 授予的操作集合
	 * @param userId 待授予权限的用户
	 * @param tenantId 租户的ID
	 * @param resourcesIds 待授予权限的资源
	 */
	public void updateUserPermission(List<UserPermission> opts, Long userId,
			long tenantId, String... resourcesIds) throws DataAccessException;

	/**
	 * 剥夺用户权限
	 * @param userId
	 * @param resourcesIds
	 * @return
	 * @throws DataAccessException
	 */
	public int deleteByUserId(Long userId, String... resourcesIds)
			throws DataAccessException;

	public int deleteByResourcesIds(String... resourcesIds)
			throws DataAccessException;

	public int deleteByAppSystemIds(String... appSystemIds)
			throws DataAccessException;

	/**
	 * tenantId comes first, so the varargs hold only app system ids.
	 */
	public int deleteTenantByAppSystemIds(String tenantId, String... appSystemIds)
			throws DataAccessException;

	/**
	 * Declares no DataAccessException, unlike the other delete methods.
	 */
	public int deleteAuthByLoginUser(Long tenantId, Long userId,
			String... resourcesIds);

	/**
	 * Looks up one permission by a user and resource pair.
	 */
	public UserPermission get(Long userId, String resourcesId)
			throws DataAccessException;

	/**
	 * Takes zero or more resource ids.
	 */
	public List<UserPermission> findByResourcesIds(String... resourcesIds)
			throws DataAccessException;

	/**
	 * 查询用户拥有的资源操作权限
	 * @param roleId
	 * @param resourcesId
	 * @param optType
	 * @return
	 * @throws DataAccessException
	 */
	public Boolean hasOptByUser(String roleId, Long resourcesId, String optType)
			throws DataAccessException;

	/**
	 * 获取用户的某一个资源，拥有的操作列表
	 * @param userId
	 * @param resourcesId
	 * @return
	 */
	public List<UserPermission> findOptByUserId(Long userId,
			String resourcesId, String roleId, String tenantId);

	/**
	 * ResId is a boxed Long and keeps its declared capital letter; appId is also a boxed Long.
	 */
	public List<Resources> findResCascadeParents(Long userId, String searchText,
			Long ResId, String resCode, String type, String status,
			Long appId, String sortField, boolean isAsc)
			throws DataAccessException;

	/**
	 * 查询管理租户
	 * @param userId
	 * @param searchText
	 * @param tenantId
	 * @param resCode
	 * @param type
	 * @param status
	 * @param roleId
	 * @param sortField
	 * @param isAsc
	 * @return
	 * @throws DataAccessException
	 */
	public List<Resources> findTenantResCascadeParents(Long userId, String searchText,
			Long tenantId, String resCode, String type, String status,
			Long roleId, String sortField, boolean isAsc)
			throws DataAccessException;

	/**
	 * Has exactly the same parameters, in the same order, as findTenantResByAdm below.
	 */
	public List<Resources> findResByTenantAdm(String tenantId, String appSystemId, Long userId,
			String resCode, String type, String status, Long roleId,
			String sortField, boolean isAsc) throws DataAccessException;

	/**
	 * 查询租户下的应用下的所有资源
	 * @param tenantId
	 * @param appSystemId 应用的ID
	 * @param userId
	 * @param resCode
	 * @param type
	 * @param status
	 * @param roleId 租户的成员角色
	 * @param sortField
	 * @param isAsc
	 * @return
	 * @throws DataAccessException
	 */
	public List<Resources> findTenantResByAdm(String tenantId, String appSystemId,
			Long userId, String resCode, String type, String status, Long roleId,
			String sortField, boolean isAsc) throws DataAccessException;

}
