package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.pure.domain.Post;
import com.lordavex.pure.domain.PostMarked;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.User;

import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * savePostRole takes the role ids as a String array, while deletePostRole takes post ids as Long
 * varargs. getRoles returns Role objects; findRoleIdByPostId returns id strings. savePost and
 * savePostMarked return a Long. In findToPage, postState is a boxed Byte that can be null, while
 * showAll and isAsc are primitive.
 */
public interface IPostService {

	/**
	 * 保存岗位
	 * 
	 * @param post
	 * @return
	 */
	public Long savePost(Post post) throws DataAccessException;

	/**
	 * 保存岗位角色中间表
	 * 
	 * @param postId
	 * @param ids
	 */
	public void savePostRole(Long postId, String[] ids) throws DataAccessException;

	/**
	 * 保存岗位标记对象
	 * 
	 * @param postMarked
	 * @return
	 */
	public Long savePostMarked(PostMarked postMarked) throws DataAccessException;

	/**
	 * 岗位修改
	 * 
	 * @param post
	 */
	public void updatePost(Post post) throws DataAccessException;

	/**
	 * 批量删除岗位与角色关系
	 * 
	 * @param ids
	 */
	public void deletePostRole(Long... ids) throws DataAccessException;

	/**
	 * 批量删除
	 * 
	 * @param ids
	 * @return
	 * @throws DataAccessException
	 */
	public int deleteAll(Long... ids) throws DataAccessException;

	/**
	 * 岗位列表分页查找
	 * 
	 * @param loginUser
	 * @param showAll
	 * @param postTitle
	 * @param postState
	 * @param issueDate
	 * @param beginDate
	 * @param endDate
	 * @param propertyName
	 * @param isAsc
	 * @param pagiParam
	 * @return
	 * @throws DataAccessException
	 */
	public List<Post> findToPage(User loginUser, boolean showAll, String postTitle, Byte postState,
			Date issueDate, Date beginDate, Date endDate, String propertyName, boolean isAsc,
			PagiParam pagiParam) throws DataAccessException;

	/**
	 * 根据岗位Id获取岗位对象
	 * 
	 * @param postId
	 * @return
	 */
	public Post getPost(Long postId) throws DataAccessException;

	/**
	 * 查询岗位ID对应的角色对象列表
	 * 
	 * @param id
	 * @return
	 * @throws DataAccessException
	 */
	public List<Role> getRoles(Long id) throws DataAccessException;

	/**
	 * 根据岗位ID查询角色ID列表
	 * 
	 * @param postId
	 * @return
	 */
	public List<String> findRoleIdByPostId(Long postId) throws DataAccessException;

	/**
	 * 根据登录用户保存岗位标记对象
	 * 
	 * @param loginUser
	 */
	public void savePostMarkedByLoginId(User loginUser) throws DataAccessException;

}
