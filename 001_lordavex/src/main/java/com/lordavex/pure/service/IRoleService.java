/*
 * Declares management of Role records keyed by String ids. It covers save, update, moving a role
 * under a parent, bulk delete, lookups, and listing direct children of several ids or all
 * descendants of one id. getRootId works out a root from the login user.
 */
package com.lordavex.pure.service;

import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.User;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface IRoleService {

	public void save(Role role) throws DataAccessException;

	public void update(Role role) throws DataAccessException;

	/**
	 * 角色移动
	 * @param id 被移动的角色
	 * @param parentId 目标角色的用户组的编号
	 */
	public int updateMove(String id, String parentId);

	public int deleteAll(String... ids) throws DataAccessException;

	public Role get(String id) throws DataAccessException;

	/**
	 * Takes several ids and declares DataAccessException, while findCascadeChildren takes exactly
	 * one.
	 */
	public List<Role> findChildren(String... ids) throws DataAccessException;

	public List<Role> findCascadeChildren(String id) throws DataAccessException;

	public List<Role> findAll() throws DataAccessException;

	public String getRootId(User loginUser);

}
