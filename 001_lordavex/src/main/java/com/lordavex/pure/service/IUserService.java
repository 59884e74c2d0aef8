package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.pure.domain.User;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * <b>function:</b>用户接口,用于实现增删改查等基本功能
 * @see com.lordavex.pure.domain.User
 */
public interface IUserService {

   /**
    * function:根据用于登录用户对象进行持久化操作
    * @param user 需要持久化的用户
    */
	void save(User user, boolean isEncrypted) throws DataAccessException;

   /**
    * function:根据用于登录用户对象进行更新操作
    * @param user 需要持久化的用户
    */
	void update(User user) throws DataAccessException;

   /**
    * function:更新用户密码
    * @param userId 用户ID
    * @param newPassword 用户新密码
    * @param isEncrypt true 代表对密码进行加密,false 代表不加密
    */
	void updatePassword(Long userId, String newPassword, boolean isEncrypt) throws DataAccessException;

   /**
    * function:重置用户密码
    * @param userId 用户ID
    * @param newPassword 用户新密码
    * @param isEncrypt true 代表对密码进行加密,false 代表不加密
    */
	void resetPassword(Long userId, String newPassword, boolean isEncrypt) throws DataAccessException;
	
   /**
    * function:关闭用户
    * @param ids 用户IDs
    * @return int 返回关闭的用户数
    */
	int disableAll(Long... ids) throws DataAccessException;
	
   /**
    * function:关闭租户下所有用户
    * @param tenantIds 租户
    * @return int 返回关闭的用户数
    */
	int disableAllByTenantIds(String... tenantIds) throws DataAccessException;
	
   /**
    * function:启用租户下所有用户
    * @param tenantIds 租户
    * @return int 返回启用的用户数
    */
	int enableAllByTenantIds(String... tenantIds) throws DataAccessException;
	
	/**
	 * function:更新用户状态
	 * @param state 需要修改的新状态
	 * @param ids 用户IDs
	 * @see com.lordavex.pure.PureUtils#State
	 * @return int 返回修改的用户数
	 */
	int updateStateByUserId(byte state, Long... ids) throws DataAccessException;
	
	/**
	 * function:批量删除用户
	 * @param ids 用户IDs
	 * @return int 删除用户数
	 */
	int deleteAll(Long... ids) throws DataAccessException;

   /**
    * function:获取用户对象
    * @param id 用户ID
    * @return com.lordavex.pure.domain.User 返回对应用户，不存在则返回null
    */
	User get(Long id) throws DataAccessException;

   /**
    * function:验证用户合法性并根据标识返回用户
    * @param loginId 用户登录名
    * @param loginPwd 用户登录密码
    * @param isEncrypt true 代表对密码进行加密,false 代表不加密
    * @return user 合法返回用户对象,否则返回null
    */
	User validateByLoginId(String loginId, String loginPwd, boolean isEncrypt) throws DataAccessException;
	
	/**
	 * function:根据登录名获取用户
	 * @param loginId 登录名
	 * @return user
	 */
	User getByLoginId(String loginId) throws DataAccessException;

   /**
    * function:检索用户
    * @param loginId 用户登录ID
    * @param userName 用户姓名
    * @param orgId 用户所在组织
    * @param state 用户状态
    * @param sex 用户性别
    * @param isAdmin true 超级管理员 数据=Y,false 代表普通用户
    * @param userId 当前用户ID
    * @param createrName 创建人姓名
    * @param propertyName 排序属性
    * @param isAsc true 升序 asc,false 代表降序 desc
    * @param pagiParam 分页参数
    * @see com.lordavex.pure.PureUtils#State
    * @return java.util.List<com.lordavex.pure.domain.User> 返回符合条件的User列表
    */
	List<User> findToPage(String loginId, String userName, String orgId, Byte state, Byte sex, Boolean isAdmin, 
			Long userId, String createrName,
			String propertyName, boolean isAsc, PagiParam pagiParam) throws DataAccessException;
	
   /**
    * function:检索租户下所有的用户
    * @param tenantId 租户ID
    * @return List 返回用户
    */
	List<User> findAllByTenantId(String tenantId) throws DataAccessException;
	
   /**
    * function:检索所有的用户
    * @return List 返回用户
    */
	List<User> findAll() throws DataAccessException;


}
