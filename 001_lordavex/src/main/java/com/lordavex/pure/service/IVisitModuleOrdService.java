package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

public interface IVisitModuleOrdService {

	/**
	 * function:检索资源，访问一级级模块，次数
	 * @param appSystemId 所属应用系统
	 * @param resourcesId 所属资源
	 * @param keyword 关键字查询条件，资源名称，模块名称
	 * @param propertyName 排序属性
	 * @param isAsc true 升序 asc,false 代表降序 desc
	 * @param pagiParam 分页参数
	 * @param isOnlyDomain true 表示只返回domain对象，不包含其他组装的数据
	 * @return java.util.List<java.util.Map> 
	 */
	List<Map> findToPage(String appSystemId, String resourcesId, String keyword, String propertyName, boolean isAsc, PagiParam pagiParam, boolean isOnlyDomain) throws DataAccessException;

}
