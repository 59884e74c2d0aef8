package com.lordavex.pure.service;

import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.UserPermission;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * loginUserId is a primitive long in updateUserPermission but a Long in deleteAuthByLoginUser. A
 * null passed to the primitive form fails when it is unboxed.
 */
public interface IUserPermissionService {

	public void save(UserPermission userPermission) throws DataAccessException;

	/**
	 * 授予用户权限
	 * @param opts 授予的操作集合
	 * @param userId 待授予权限的用户
	 * @param loginUserId 当前登录用户的ID
	 * @param resourcesIds 待授予权限的资源
	 */
	public void updateUserPermission(List<UserPermission> opts, Long userId,
			long loginUserId, String... resourcesIds) throws DataAccessException;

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
	public int deleteAuthByLoginUser(Long authUserId, Long loginUserId,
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
	 * @param optType
	 * @param userId
	 * @param resourcesId
	 * @return
	 * @throws DataAccessException
	 */
	public Boolean hasOptByUser(String optType, Long userId, String resourcesId)
			throws DataAccessException;

	/**
	 * 获取用户的某一个资源，拥有的操作列表
	 * @param userId
	 * @param resourcesId
	 * @return
	 */
	public List<UserPermission> findOptByUserId(Long userId,
			String resourcesId, String optType, String parentId);

	/**
	 * resourcesTypeId is a boxed Long; createrId is also a boxed Long.
	 */
	public List<Resources> findResCascadeParents(Long userId, String appSystemId,
			Long resourcesTypeId, String resourcesId, String optType, String parentId,
			Long createrId, String sortCol, boolean isAsc)
			throws DataAccessException;

	/**
	 * 查询管理租户
	 * @param userId
	 * @param appSystemId
	 * @param resourcesTypeId
	 * @param resourcesId
	 * @param optType
	 * @param parentId
	 * @param createrId
	 * @param sortCol
	 * @param isAsc
	 * @return
	 * @throws DataAccessException
	 */
	public List<Resources> findTenantResCascadeParents(Long userId, String appSystemId,
			Long resourcesTypeId, String resourcesId, String optType, String parentId,
			Long createrId, String sortCol, boolean isAsc)
			throws DataAccessException;

	/**
	 * Has exactly the same parameters, in the same order, as findTenantResByAdm below.
	 */
	public List<Resources> findResByTenantAdm(String loginId, String appSystemId, Long resourcesTypeId,
			String resourcesId, String optType, String parentId, Long createrId,
			String sortCol, boolean isAsc) throws DataAccessException;

	/**
	 * 查询租户下的应用下的所有资源
	 * @param loginId
	 * @param appSystemId 应用的ID
	 * @param resourcesTypeId
	 * @param resourcesId
	 * @param optType
	 * @param parentId
	 * @param createrId
	 * @param sortCol
	 * @param isAsc
	 * @return
	 * @throws DataAccessException
	 */
	public List<Resources> findTenantResByAdm(String loginId, String appSystemId,
			Long resourcesTypeId, String resourcesId, String optType, String parentId, Long createrId,
			String sortCol, boolean isAsc) throws DataAccessException;

}
