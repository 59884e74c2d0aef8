/*
 * Runs article operations. The untyped hibernateDao serves the native board query and MainArticle
 * paging. dao serves ForumArticle reads, saves and bulk HQL statements. The update methods change
 * only the named columns rather than writing the whole entity. BoardServiceImpl calls
 * deleteByBoardId to clear articles before it removes boards.
 */
package com.lordavex.forum.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.forum.domain.ForumArticle;
import com.lordavex.forum.domain.ForumBoard;
import com.lordavex.forum.domain.MainArticle;
import com.lordavex.forum.service.ITopicService;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

public class TopicServiceImpl implements ITopicService {

	/**
	 * Declared without type arguments, so it can page MainArticle even though its setter takes a
	 * ForumBoard DAO.
	 */
	private HibernateDao hibernateDao = null;

	private HibernateDao<ForumArticle, Long> dao = null;

	private final static Class<ForumBoard> clazz = ForumBoard.class;
	private final static Class<ForumArticle> forumArticleClazz = ForumArticle.class;

	@SuppressWarnings("unchecked")
	@Override
	public List<ForumBoard> getBoardNList(Long boardId) throws DataAccessException {
		StringBuilder sb = new StringBuilder();
		Session sess = hibernateDao.getHSession();
		sb.append("select  fb.* from  PURE_FORUM_BOARD  fb  ");
		// The id clause is appended and bound only for a non-null id. A null id lists every row,
		// types and boards alike, ordered by id.
		if (boardId != null) {
			sb.append("where board_id=:boardId ");
		}
		sb.append(" order by fb.board_id ");
		// addEntity maps the fb.* columns back onto ForumBoard entities.
		Query query = sess.createSQLQuery(sb.toString()).addEntity(clazz);
		if (boardId != null) {
			query.setParameter("boardId", boardId);
		}
		return query.list();
	}

	@Override
	public List<MainArticle> findMainArticleToPage(String boardId, String sortCol, boolean isAsc, PagiParam pagiParam)
			throws DataAccessException {
		// A null replyArticle marks an article as a topic rather than a reply, so only the board's
		// topics are paged.
		return hibernateDao.findToPage(MainArticle.class, sortCol, isAsc, pagiParam, new Criterion[] {
				Restrictions.eq("forumBoard.boardId", boardId), Restrictions.isNull("replyArticle.articleId") });
	}

	@Override
	public void save(ForumArticle forumArticle) throws DataAccessException {
		dao.save(forumArticle);
	}

	@Override
	public int deleteByBoardId(String... boardIds) throws DataAccessException {
		// Bulk HQL delete of every article in the given boards. It returns the number of articles
		// removed.
		String sql = "delete " + forumArticleClazz.getName() + " where forumBoard.boardId in ( :boardIds )";
		return dao.getHSession().createQuery(sql).setParameterList("boardIds", boardIds).executeUpdate();
	}

	@Override
	public void updateArticleRead(Long articleId) throws DataAccessException {
		// coalesce treats a missing count as 0, so null becomes 1 and 4 becomes 5. The increment
		// happens in the database within one statement.
		dao.update("update ForumArticle set readedNum=coalesce(readedNum, 0)+1 where articleId=?",
				new Object[] { articleId });
	}

	@Override
	public List<ForumArticle> findToPage(Long topicArticleId, String propertyName, boolean isAsc, PagiParam pagiParam)
			throws DataAccessException {
		// A null topicArticleId leaves the slot null.
		Criterion[] criterias = new Criterion[] { null };
		if (topicArticleId != null) {
			criterias[0] = Restrictions.eq("replyArticle.articleId", topicArticleId);
		}
		return dao.findToPage(forumArticleClazz, propertyName, isAsc, pagiParam, criterias);
	}

	@Override
	public ForumArticle get(Long id) throws DataAccessException {
		return dao.get(forumArticleClazz, id);
	}

	@Override
	public void update(ForumArticle forumArticle) throws DataAccessException {
		// A null article is ignored, and only the content column changes.
		if (null != forumArticle) {
			dao.update("update ForumArticle set articleContent=? where articleId=?",
					new Object[] { forumArticle.getArticleContent(), forumArticle.getArticleId() });
		}
	}

	@Override
	public void disabledForumArticle(ForumArticle forumArticle) throws DataAccessException {
		// Only the isShow flag is written from the given article, and a null article is ignored.
		if (null != forumArticle) {
			dao.update("update ForumArticle set isShow=? where articleId=?",
					new Object[] { forumArticle.getIsShow(), forumArticle.getArticleId() });
		}
	}

	public void setHibernateDao(HibernateDao<ForumBoard, Long> hibernateDao) {
		this.hibernateDao = hibernateDao;
	}

	public void setDao(HibernateDao<ForumArticle, Long> dao) {
		this.dao = dao;
	}
}
