package com.lordavex.pure.service;

import com.lordavex.pure.domain.Org;
import com.lordavex.pure.domain.User;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface IOrgService {

	/**
	 * Takes the flat org list and a root id, and returns a single Org.
	 */
	public Org treelizeOrg(List<Org> totalOrg, String rootId);

	public Org findById(String id);

	public List<Org> findByName(Org org, Org orgOfUser);

	/**
	 * start and limit are primitive ints, so they cannot be null.
	 */
	public List<Org> findByName(Org org, Org orgOfUser, String dir,
			int start, String sort, int limit);

	public List<Org> findByParentId(String parentId);

	@SuppressWarnings("rawtypes")
	public List<Org> findAllOrg();

	public List<Org> findTreeById(String id);

	public List<Org> findTreeById(String id, String dir,
			int start, String sort, int limit);

	public String getRootId(User loginUser);

	public void save(Org org) throws DataAccessException;

	public void update(Org org) throws DataAccessException;

	public int deleteAll(String... ids) throws DataAccessException;

	/**
	 * path is a String; the move returns an int.
	 */
	public int updateMove(String fromId, String toId, String path);

	/**
	 * Overloads the list-returning findByName, but returns a boolean.
	 */
	boolean findByName(String orgName, String parentId, String orgId);

}
