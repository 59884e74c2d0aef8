package com.lordavex.pure.service;

import com.lordavex.pure.domain.Org;
import com.lordavex.pure.domain.User;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface IOrgService {

	/**
	 * Takes the flat org list and a code, and returns a single Org.
	 */
	public Org treelizeOrg(List<Org> totalOrg, String orgCode);

	public Org findById(String id);

	public List<Org> findByName(Org org, Org defaultOrg);

	/**
	 * pageNo and pageSize are primitive ints, so they cannot be null.
	 */
	public List<Org> findByName(Org org, Org defaultOrg, String sortField,
			int pageNo, String orderDirection, int pageSize);

	public List<Org> findByParentId(String parentId);

	@SuppressWarnings("rawtypes")
	public List<Org> findAllOrg();

	public List<Org> findTreeById(String id);

	public List<Org> findTreeById(String id, String sortField,
			int pageNo, String orderDirection, int pageSize);

	public String getRootId(User loginUser);

	public void save(Org org) throws DataAccessException;

	public void update(Org org) throws DataAccessException;

	public int deleteAll(String... ids) throws DataAccessException;

	/**
	 * dir is a String; the move returns an int.
	 */
	public int updateMove(String fromId, String toId, String dir);

	/**
	 * Overloads the list-returning findByName, but returns a boolean.
	 */
	boolean findByName(String org_name, String parentId, String orgId);

}
