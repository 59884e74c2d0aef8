package com.lordavex.forum.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.forum.domain.ForumBoard;
import com.lordavex.pure.domain.User;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * 
 * <p>
 * 类说明:版块Service接口
 * </p>
 * 
 */
public interface IBoardService {

	/**
	 * 分页查找论坛
	 * 
	 * @param boardId
	 * @param boardName
	 * @param propertyName
	 * @param isAsc
	 * @param pagiParam
	 * @return
	 * @throws DataAccessException
	 */
	List<ForumBoard> findToPage(String boardId, String boardName, String propertyName, boolean isAsc,
			PagiParam pagiParam) throws DataAccessException;

	/**
	 * 查找全部论坛
	 * 
	 * @return
	 * @throws DataAccessException
	 */
	List<ForumBoard> findAll() throws DataAccessException;

	/**
	 * 保存论坛
	 * 
	 * @param forumBoard
	 * @throws DataAccessException
	 */
	void save(ForumBoard forumBoard) throws DataAccessException;

	/**
	 * 删除多个论坛
	 * 
	 * @param ids
	 * @return
	 * @throws DataAccessException
	 */
	int deleteAll(String... ids) throws DataAccessException;

	/**
	 * 获取论坛
	 * 
	 * @param id
	 * @return
	 * @throws DataAccessException
	 */
	ForumBoard get(String id) throws DataAccessException;

	/**
	 * 更新版块
	 * 
	 * @param forumBoard
	 * @throws DataAccessException
	 */
	void update(ForumBoard forumBoard) throws DataAccessException;

	/**
	 * 更新版块名称、描述及所属分类
	 * 
	 * @param forumBoard
	 * @throws DataAccessException
	 */
	void updateType(ForumBoard forumBoard) throws DataAccessException;

	/**
	 * Deletes every board whose parent id is one of parentBoardIds, after deleting those boards'
	 * articles. Returns the number of boards deleted.
	 */
	int deleteByParentId(String... parentBoardIds);

	/**
	 * 更新管理员
	 * 
	 * @param boardId
	 * @param user
	 * @throws DataAccessException
	 */
	void updateManager(String boardId, User user) throws DataAccessException;

	/**
	 * 根据父版块id查询
	 * 
	 * @param parentId
	 * @return
	 * @throws DataAccessException
	 */
	List<ForumBoard> findByParentId(String parentId) throws DataAccessException;
}
