/*
 * Contract for board types, which share the ForumBoard type with boards. BoardTypeServiceImpl
 * implements it against rows that have no parent board.
 */
package com.lordavex.forum.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.forum.domain.ForumBoard;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface IBoardTypeService {

	List<ForumBoard> findToPage(String boardId, String boardName, String propertyName, boolean isAsc, PagiParam pagiParam) throws DataAccessException;

	List<ForumBoard> findAll() throws DataAccessException;

	void save(ForumBoard forumBoard) throws DataAccessException;

	/**
	 * The implementation rejects an empty id list and removes the types' boards first.
	 */
	int deleteAll(String... ids) throws DataAccessException;

	ForumBoard get(String id) throws DataAccessException;

	void update(ForumBoard forumBoard) throws DataAccessException;

	void updateType(ForumBoard forumBoard) throws DataAccessException;
}
