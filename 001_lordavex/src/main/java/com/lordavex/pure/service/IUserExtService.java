package com.lordavex.pure.service;

import com.lordavex.pure.domain.UserExt;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

public interface IUserExtService {

	/**
	 * The config ids and values come in as two separate String arrays.
	 */
	public int saveByUserId(Long userId, String[] extConfIds,
			String[] extValues) throws DataAccessException;

	/**
	 * Uses the same Map of String to List of String that getExtAsMap returns.
	 */
	public int saveByUserId(Long userId, Map<String, List<String>> extAsMap)
			throws DataAccessException;

	/**
	 * 根据用户批量删除扩展属性
	 * @param userIds
	 * @return
	 * @throws DataAccessException
	 */
	public int deleteByUserIds(Long... userIds) throws DataAccessException;

	/**
	 * 根据扩展属性编码批量删除对应用户的关联关系
	 * @param extCodes
	 * @return
	 * @throws DataAccessException
	 */
	public int deleteByExtCodes(String... extCodes) throws DataAccessException;

	/**
	 * extCodes is varargs and can be left out.
	 */
	public List<UserExt> getByUserId(Long userId, String... extCodes)
			throws DataAccessException;

	public Map<String, List<String>> getExtAsMap(Long userId);

}
