package com.lordavex.pure.service;

import com.lordavex.pure.domain.Range;
import com.lordavex.pure.domain.User;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface IRangeService {

	/**
	 * Takes the flat range list and a root id, and returns one Range.
	 */
	public Range treelizeRange(List<Range> totalRange, String rootId);

	public Range findById(String id);

	public List<Range> findByParentId(String parentId);

	public List<Range> findAllRange();

	public List<Range> findTreeById(String id);

	public String getRootId(User loginUser);

	public void save(Range range) throws DataAccessException;

	/**
	 * Takes zero or more String ids and returns an int.
	 */
	public int deleteAll(String... ids) throws DataAccessException;

}
