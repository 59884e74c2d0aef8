package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

public interface IVisitModuleOrdService {

	/**
	 * function:检索资源，访问一级级模块，次数
	 * @param resourcesId 所属资源
	 * @param resourcesName 资源名称
	 * @param appSystemId 所属应用系统
	 * @param propertyName 排序属性
	 * @param isAsc true 升序 asc,false 代表降序 desc
	 * @param pagiParam 分页参数
	 * @param exactTotal 是否精确统计总行数
	 * @return java.util.List<java.util.Map> 
	 */
	List<Map> findToPage(String resourcesId, String resourcesName, String appSystemId, String propertyName, boolean isAsc, PagiParam pagiParam, boolean exactTotal) throws DataAccessException;

}
