/*
 * Declares the links between users and roles. User ids are Long and role ids are String. It covers
 * saving and deleting links from either side, and finding role ids for a user or user ids for a
 * role. It also has paged searches for users who do or do not hold a role, with or without an
 * orgId argument. findRoleCascadeParents returns roles up a user's hierarchy, and
 * findRoleIdByMultilevelAdmin returns a single id String.
 */
package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.pure.domain.Org;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.domain.UserRole;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface IUserRoleService {

	public void save(UserRole userRole) throws DataAccessException;

	/**
	 * Links one user to many roles; saveByRoleId below links one role to many users.
	 */
	public int saveByUserId(Long userId, String... roleIds)
			throws DataAccessException;

	public int saveByRoleId(String roleId, Long... userIds)
			throws DataAccessException;

	public void delete(UserRole userRole) throws DataAccessException;

	/**
	 * The only delete here with no throws clause; it takes role ids only.
	 */
	public int deleteByRoleIds(String... ids);

	public int deleteByRoleId(String roleId, Long... userIds)
			throws DataAccessException;

	public int deleteByUserId(Long userId, String... roleIds)
			throws DataAccessException;

	public UserRole get(Long userId, String roleId) throws DataAccessException;

	public List<String> findRoleIdByUserId(Long userId)
			throws DataAccessException;

	/**
	 * The overloads order their arguments differently. This one takes loginId, org, userName, then
	 * roleId. The next one puts orgId second, after loginId. Swapped String
	 * arguments still compile, so check the order.
	 */
	public List<User> findAuthorizedUser(String loginId, Org org, String userName,
			String roleId, String sortCol, String sortOrder,
			PagiParam pagiParam) throws DataAccessException;

	/**
	 * Takes both a String orgId and an Org, unlike the other overload.
	 */
	public List<User> findAuthorizedUser(String loginId, String orgId,
			Org org, String userName, String roleId, String sortCol,
			String sortOrder, PagiParam pagiParam) throws DataAccessException;

	/**
	 * Uses the same argument order as the matching findAuthorizedUser overload.
	 */
	public List<User> findUnauthorizedUser(String loginId, Org org, String userName,
			String roleId, String sortCol, String sortOrder, PagiParam pagiParam)
			throws DataAccessException;

	public List<User> findUnauthorizedUser(String loginId, String orgId, Org org,
			String userName, String roleId, String sortCol, String sortOrder, PagiParam pagiParam)
			throws DataAccessException;

	/**
	 * Returns Long user ids, not User objects.
	 */
	public List<Long> findUserIdByRoleId(String roleId)
			throws DataAccessException;

	public List<Role> findRoleCascadeParents(Long userId)
			throws DataAccessException;

	/**
	 * 该用户所拥有的管理租户
	 * @param userId
	 * @return
	 * @throws DataAccessException
	 */
	public String findRoleIdByMultilevelAdmin(Long userId) throws DataAccessException;

}
