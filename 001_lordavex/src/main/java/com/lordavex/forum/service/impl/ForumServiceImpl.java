/*
 * Supplies read-only data for board listings. getBoardList runs native SQL that computes per-board
 * post counts and the manager's name. Each aliased column is then copied into a ForumBoard through
 * its matching setter. The aliases are quoted so their case matches the property names.
 */
package com.lordavex.forum.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.forum.domain.ForumBoard;
import com.lordavex.forum.service.IForumService;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.dao.DataAccessException;

/**
 * 
 * 默认实现了IForumService
 * 
 */

public class ForumServiceImpl implements IForumService {

	private HibernateDao<ForumBoard, String> hibernateDao = null;
	
	private final static Class<ForumBoard> clazz = ForumBoard.class;

	@SuppressWarnings("unchecked")
	@Override
	public List<ForumBoard> getBoardList() throws DataAccessException {
		
		// subjectNum counts the board's articles with a null REPLY_ID, which are topics. topicNum
		// counts articles whose REPLY_ID points to an article in this board, which are replies.
		// For a board with 3 topics of 2 replies each, that gives 3 and 6. The exists clause keeps
		// only rows whose parent id matches a row in the same table, which leaves types out.
		StringBuilder sb = new StringBuilder(
				"select (select count(1) from PURE_FORUM_ARTICLE t where t.BOARD_ID = fb.BOARD_ID and t.REPLY_ID is null) \"subjectNum\",")
				.append("(select count(1)").append("     from PURE_FORUM_ARTICLE t")
				.append("      join PURE_FORUM_ARTICLE t1 on t.REPLY_ID = t1.ARTICLE_ID")
				.append("     where t1.BOARD_ID = fb.BOARD_ID) \"topicNum\",")
				.append("      fb.BOARD_NAME \"boardName\",").append("       fb.BOARD_DESC \"boardDesc\",")
				.append("       fb.CREATE_TIME \"createTime\",").append("       fb.BOARD_ID \"boardId\",")
				.append("       fb.PARENT_BOARD_ID \"parentBoardId\",").append("       (select a.USER_NAME")
				.append("\t          from PURE_USER a").append("\t         where a.USER_ID = fb.BOARD_MANAGER) \"boardManagerName\"")
				.append("  from PURE_FORUM_BOARD fb").append(" where exists (select 1")
				.append("          from PURE_FORUM_BOARD t").append("         where fb.PARENT_BOARD_ID = t.BOARD_ID)")
		.append(" order by fb.BOARD_ID");

		Session sess = hibernateDao.getHSession();
		// AliasToBeanResultTransformer calls the setter named by each alias. This is why the count
		// setters accept any Number.
		Query query = sess.createSQLQuery(sb.toString()).setResultTransformer(new AliasToBeanResultTransformer(clazz));
		return query.list();
	}

	@Override
	public List<ForumBoard> getBoardTypeList() throws DataAccessException {
		// HQL that returns only board types, with no paging and no fixed order.
		String queryString = "from ForumBoard as fb where fb.parentBoard is null";
		return hibernateDao.getHSession().createQuery(queryString).list();
	}

	public void setHibernateDao(HibernateDao<ForumBoard, String> hibernateDao) {
		this.hibernateDao = hibernateDao;
	}

	@Override
	public ForumBoard getByBoardId(String boardId) throws DataAccessException {
		return hibernateDao.get(ForumBoard.class, boardId);
	}
	
	
}
