package com.lordavex.forum.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.forum.domain.ForumArticle;
import com.lordavex.forum.domain.ForumBoard;
import com.lordavex.forum.domain.MainArticle;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Board and article access. Topic posts have no replyArticle, and replies point at their topic.
 */
public interface ITopicService {

	/**
	 * 根据板块id查询板块，id为空时查询全部板块
	 * 
	 * @param boardId
	 * @return
	 * @throws DataAccessException
	 */
	List<ForumBoard> getBoardNList(Long boardId) throws DataAccessException;

	/**
	 * 分页获得板块中的主题帖
	 * 
	 * @param boardId
	 * @param sortCol
	 * @param isAsc
	 * @param pagiParam
	 * @return
	 * @throws DataAccessException
	 */
	List<MainArticle> findMainArticleToPage(String boardId, String sortCol, boolean isAsc, PagiParam pagiParam) throws DataAccessException;

	/**
	 * 保存帖子
	 * 
	 * @param forumArticle
	 * @throws DataAccessException
	 */
	void save(ForumArticle forumArticle) throws DataAccessException;

	/**
	 * 根据板块id删除相关的帖子
	 * 
	 * @param boardIds
	 * @return
	 */
	int deleteByBoardId(String... boardIds);

	/**
	 * 根据帖子id获得帖子
	 * 
	 * @param id
	 * @return
	 * @throws DataAccessException
	 */
	ForumArticle get(Long id) throws DataAccessException;

	/**
	 * 分页查询板块中主题查询回复帖
	 * 
	 * @param topicArticleId
	 *            主题帖id，可为空
	 * @param propertyName
	 *            排序字段
	 * @param isAsc
	 *            是否升序
	 * @param pagiParam
	 *            分页参数
	 * @return
	 * @throws DataAccessException
	 */
	List<ForumArticle> findToPage(Long topicArticleId, String propertyName, boolean isAsc, PagiParam pagiParam) throws DataAccessException;

	/**
	 * 更新帖子
	 * 
	 * @param forumArticle
	 * @throws DataAccessException
	 */
	void update(ForumArticle forumArticle) throws DataAccessException;

	/**
	 * Writes only isShow, copied from the given article. A null article does nothing.
	 */
	void disabledForumArticle(ForumArticle forumArticle) throws DataAccessException;

	/**
	 * 更新文章阅读次数
	 * 
	 * @param articleId
	 * @throws DataAccessException
	 */
	void updateArticleRead(Long articleId) throws DataAccessException;
}
