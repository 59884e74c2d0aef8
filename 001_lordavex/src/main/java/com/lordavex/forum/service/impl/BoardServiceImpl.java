/*
 * Manages boards, meaning ForumBoard rows that have a parent type, through a HibernateDao. Deletes
 * cascade downward: articles are removed through ITopicService before the boards that hold them.
 * Both dependencies come in by setters and must be set before any call. BoardTypeServiceImpl calls
 * deleteByParentId to clear every board under the types it deletes, so a type delete runs
 * articles, then boards, then types.
 */
package com.lordavex.forum.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.forum.domain.ForumBoard;
import com.lordavex.forum.service.IBoardService;
import com.lordavex.forum.service.ITopicService;
import com.lordavex.pure.domain.User;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;
import org.springframework.util.CollectionUtils;

/**
 * 
 * <p>
 * 类说明:论坛service的实现
 * </p>
 * 
 */
public class BoardServiceImpl implements IBoardService {

	private HibernateDao<ForumBoard, String> hibernateDao = null;

	private ITopicService topicService = null;

	private final static Class<ForumBoard> clazz = ForumBoard.class;

	@Override
	public List<ForumBoard> findToPage(String boardId, String boardName, String propertyName, boolean isAsc,
			PagiParam pagiParam) throws DataAccessException {
		// Slots 0 and 1 are filled only for non-blank filters, and slot 2 is always set.
		Criterion[] criterias = new Criterion[] { null, null, null };
		if (StringUtils.isNotBlank(boardId)) {
			// Percent signs on both sides match anywhere in the id, so "12" matches "a12b".
			criterias[0] = Restrictions.like("boardId", "%" + boardId + "%");
		}
		if (StringUtils.isNotBlank(boardName)) {
			criterias[1] = Restrictions.like("boardName", "%" + boardName + "%");
		}
		// Keeps only rows with a parent, which excludes board types from every result here.
		criterias[2] = Restrictions.isNotNull("parentBoard");
		return hibernateDao.findToPage(clazz, propertyName, isAsc, pagiParam, criterias);
	}

	@Override
	public List<ForumBoard> findAll() throws DataAccessException {
		// Passes blank filters, so only the parent restriction applies.
		return this.findToPage(null, null, null, true, null);
	}

	@Override
	public void save(ForumBoard forumBoard) throws DataAccessException {
		hibernateDao.save(forumBoard);
	}

	@Override
	public int deleteAll(String... ids) throws DataAccessException {
		int size = ids.length;
		// Stops before any article is deleted when no id is given.
		if (size < 1) {
			throw new IncorrectUpdateSemanticsDataAccessException("parameter ids length less then 1");
		}
		// Articles go first, so no article is left referring to a board that has been removed.
		topicService.deleteByBoardId(ids);
		return hibernateDao.delete(clazz, ids);
	}

	@Override
	public int deleteByParentId(String... parentBoardIds) throws DataAccessException {
		int size = parentBoardIds.length;
		// With exactly one type id, a positional HQL parameter is used. Every other length goes
		// through the named list parameter in the else branch.
		if (size == 1) {
			List<ForumBoard> boardList = this.findByParentId(parentBoardIds[0]);
			// Gathers the ids of the child boards so their articles can be deleted before the
			// boards.
			String[] boardIdString = new String[boardList.size()];
			for (int i = 0; i < boardList.size(); i++) {
				boardIdString[i] = boardList.get(i).getBoardId();
			}
			// Skipped when the type has no boards, which keeps an empty IN list out of
			// deleteByBoardId.
			if (!CollectionUtils.isEmpty(boardList)) {
				topicService.deleteByBoardId(boardIdString);
			}
			// Bulk HQL delete that returns the number of boards removed.
			return hibernateDao.update("delete " + clazz.getName() + " where parentBoard.boardId = ?",
					new Object[] { parentBoardIds[0] });
		} else {
			// Each type is looked up on its own, so the articles of every child board are gone
			// before the single bulk delete below.
			for (int i = 0; i < parentBoardIds.length; i++) {
				List<ForumBoard> boardList = this.findByParentId(parentBoardIds[i]);
				String[] boardIdString = new String[boardList.size()];
				for (int j = 0; j < boardList.size(); j++) {
					boardIdString[j] = boardList.get(j).getBoardId();
				}
				if (!CollectionUtils.isEmpty(boardList)) {
					topicService.deleteByBoardId(boardIdString);
				}
			}
			// Runs on the DAO's session directly and returns the count of boards removed across
			// all the given types.
			return hibernateDao.getHSession()
					.createQuery("delete " + clazz.getName() + " where  parentBoard.boardId in( :parentBoardIds )")
					.setParameterList("parentBoardIds", parentBoardIds).executeUpdate();
		}
	}

	@Override
	public ForumBoard get(String id) throws DataAccessException {
		return hibernateDao.get(clazz, id);
	}

	@Override
	public void updateType(ForumBoard forumBoard) throws DataAccessException {
		// Calls getParentBoard().getBoardId(), so the board must carry a parent or a
		// NullPointerException is thrown before any update. This is also the way a board moves to
		// another type.
		hibernateDao.update(
				"update ForumBoard set boardName=?,boardDesc=?,parentBoard.boardId=? where boardId=?",
				new Object[] { forumBoard.getBoardName(), forumBoard.getBoardDesc(),
						forumBoard.getParentBoard().getBoardId(), forumBoard.getBoardId() });
	}

	@Override
	public void updateManager(String boardId, User user) throws DataAccessException {
		// A user with a null userId clears the manager, and any other user is stored. The user
		// argument itself must not be null.
		if (null != user.getUserId()) {
			hibernateDao.update("update ForumBoard set boardManager=? where boardId=?", new Object[] { user, boardId });
		} else {
			hibernateDao.update("update ForumBoard set boardManager=null where boardId=?", new Object[] { boardId });
		}
	}

	@Override
	public void update(ForumBoard forumBoard) throws DataAccessException {
		hibernateDao.update(forumBoard);
	}

	/**
	 * 根据父版块查询
	 * 
	 * @param parentId
	 * @return
	 * @throws DataAccessException
	 */
	@Override
	public List<ForumBoard> findByParentId(String parentId) throws DataAccessException {
		// A blank parentId leaves the slot null.
		Criterion[] criterias = new Criterion[] { null };
		if (StringUtils.isNotBlank(parentId)) {
			criterias[0] = Restrictions.eq("parentBoard.boardId", parentId);
		}
		return hibernateDao.findToPage(clazz, null, true, null, criterias);
	}

	public void setHibernateDao(HibernateDao<ForumBoard, String> hibernateDao) {
		this.hibernateDao = hibernateDao;
	}

	public void setTopicService(ITopicService topicService) {
		this.topicService = topicService;
	}

}
