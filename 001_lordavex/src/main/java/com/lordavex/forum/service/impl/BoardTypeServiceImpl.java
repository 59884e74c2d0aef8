/*
 * Manages board types, meaning ForumBoard rows with no parent. Deleting types cascades through
 * IBoardService.deleteByParentId, which in turn removes those boards' articles, before the types
 * themselves are deleted. The DAO and the board service come in through setters and must both be
 * set before deleteAll is called.
 */
package com.lordavex.forum.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.forum.domain.ForumBoard;
import com.lordavex.forum.service.IBoardService;
import com.lordavex.forum.service.IBoardTypeService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;

/**
 * 板块分类service接口实现
 * 
 */
public class BoardTypeServiceImpl implements IBoardTypeService {

	private HibernateDao<ForumBoard, String> hibernateDao = null;
	
	private IBoardService boardService = null;

	private final static Class<ForumBoard> clazz = ForumBoard.class;

	@Override
	public List<ForumBoard> findToPage(String boardId, String boardName, String propertyName, boolean isAsc,
			PagiParam pagiParam) throws DataAccessException {
		// Same filter layout as the board service, except that slot 2 selects rows without a
		// parent.
		Criterion[] criterias = new Criterion[] { null, null, null };
		if (StringUtils.isNotBlank(boardId)) {
			criterias[0] = Restrictions.like("boardId", "%" + boardId + "%");
		}
		if (StringUtils.isNotBlank(boardName)) {
			criterias[1] = Restrictions.like("boardName", "%" + boardName + "%");
		}
		// A null parentBoard marks a type, so boards never show up here.
		criterias[2] = Restrictions.isNull("parentBoard");
		return hibernateDao.findToPage(clazz, propertyName, isAsc, pagiParam, criterias);
	}

	@Override
	public List<ForumBoard> findAll() throws DataAccessException {
		return this.findToPage(null, null, null, true, null);
	}

	@Override
	public void save(ForumBoard forumBoard) throws DataAccessException {
		hibernateDao.save(forumBoard);
	}

	public void setHibernateDao(HibernateDao<ForumBoard, String> hibernateDao) {
		this.hibernateDao = hibernateDao;
	}

	@Override
	public int deleteAll(String... ids) throws DataAccessException {
		int size = ids.length;
		// An empty id array fails here before any child board is touched.
		if (size < 1) {
			throw new IncorrectUpdateSemanticsDataAccessException("parameter ids length less then 1");
		}
		// Boards and their articles must be gone before the types are deleted. The order is
		// articles, boards, types.
		boardService.deleteByParentId(ids);
		return hibernateDao.delete(clazz, ids);
	}

	@Override
	public ForumBoard get(String id) throws DataAccessException {
		return hibernateDao.get(clazz, id);
	}

	@Override
	public void updateType(ForumBoard forumBoard) throws DataAccessException {
		// Unlike the board version, this never touches parentBoard, so a type stays at the top
		// level.
		hibernateDao.update("update ForumBoard set boardName=?,boardDesc=? where boardId=?",
				new Object[] { forumBoard.getBoardName(), forumBoard.getBoardDesc(), forumBoard.getBoardId() });
	}

	@Override
	public void update(ForumBoard forumBoard) throws DataAccessException {
	}

	public void setBoardService(IBoardService boardService) {
		this.boardService = boardService;
	}
	
	
}
