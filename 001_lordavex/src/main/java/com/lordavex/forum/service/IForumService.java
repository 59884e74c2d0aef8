/*
 * Read-only lookups for board listings, board types and a single board by id.
 */
package com.lordavex.forum.service;

import com.lordavex.forum.domain.ForumBoard;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface IForumService {

	List<ForumBoard> getBoardList() throws DataAccessException;

	List<ForumBoard> getBoardTypeList() throws DataAccessException;

	ForumBoard getByBoardId(String boardId) throws DataAccessException;
}
