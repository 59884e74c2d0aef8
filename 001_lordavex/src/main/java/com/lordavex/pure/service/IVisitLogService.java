package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.domain.VisitLog;

import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * <b>function:</b>用户资源访问日志
 * @see com.lordavex.pure.domain.VisitLog
 */ 
public interface IVisitLogService {

	/**
	 * function:保存访问日志
	 * @param user 访问的用户
	 * @param resourcesId 访问的资源ID
	 * @param visitTime 访问时间
	 */
	void save(User user, String resourcesId, Date visitTime);

	/**
	 * function:保存访问日志
	 * @param visitLog 访问日志
	 */
	void save(VisitLog visitLog) throws DataAccessException;
	
	/**
	 * function:删除指定应用系统的所有日志
	 * @param appSystemIds 应用系统IDs
	 * @return int 删除记录数
	 */
	int deleteByAppSystemIds(String... appSystemIds) throws DataAccessException;
	
	/**
	 * function:删除指定资源的所有日志
	 * @param resourcesIds 资源IDs
	 * @return int 删除记录数
	 */
	int deleteByResourcesIds(String... resourcesIds) throws DataAccessException;

   /**
    * function:根据主键获取访问日志
	* @param id 主鍵ID
	* @return com.lordavex.pure.domain.VisitLog 返回对应日志，不存在则返回null
    */	
	VisitLog get(Long id) throws DataAccessException;

   /**
    * function:检索用户访问日志
    * @param loginId 用户登陆ID
    * @param userName 用户姓名
    * @param appSystemId 所属应用系统
    * @param resourcesName 资源名称
    * @param resourcesId 所属资源
    * @param beginTime 开始时间(包含)
    * @param endTime 结束时间(不包含)
    * @param propertyName 排序属性
    * @param isAsc true 升序 asc,false 代表降序 desc
    * @param pagiParam 分页参数
    * @param exactTotal 是否精确统计总行数
    * @return java.util.List<com.lordavex.pure.domain.VisitLog> 返回符合条件的VisitLog列表
    */
	List<VisitLog> findToPage(String loginId, String userName, String appSystemId, String resourcesName, 
			String resourcesId, Date beginTime, Date endTime, 
			String propertyName, boolean isAsc, 
			PagiParam pagiParam, boolean exactTotal) throws DataAccessException;


}
