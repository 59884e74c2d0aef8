package com.lordavex.pure.service;

import com.lordavex.pure.domain.PasswordLog;

import java.util.List;

/**
 * getNearLog takes the user id as a String, not a Long.
 */
public interface IPasswordLogService {

	/**
	 * 保存密码变更成功日志
	 * 
	 * @param passwordLog
	 */
	public void save(PasswordLog passwordLog);

	/**
	 * 获取修改密码时间点
	 * 
	 * @param userId
	 * @return 密码变更日志列表
	 */
	public List<PasswordLog> getNearLog(String userId);
	
}
