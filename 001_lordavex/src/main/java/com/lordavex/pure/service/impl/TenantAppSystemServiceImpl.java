package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.domain.ResourcesOptRel;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.RolePermission;
import com.lordavex.pure.domain.Tenant;
import com.lordavex.pure.domain.TenantAppSystem;
import com.lordavex.pure.service.IResourcesOptRelService;
import com.lordavex.pure.service.IRolePermissionService;
import com.lordavex.pure.service.ITenantAppSystemService;
import com.lordavex.pure.service.IUserPermissionService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

/**
 * @description: 租户、应用系统 关系 
 */
public class TenantAppSystemServiceImpl implements ITenantAppSystemService {

	protected HibernateDao dao = null;

	private IResourcesOptRelService resourcesOptRelService;
	
	private IUserPermissionService userPermissionService;
	
	private IRolePermissionService rolePermissionService;
	
	/**
	 *<p>方法说明: 保存租户关联的应用系统，并赋予租户管理员角色这些应用的权限</p>
	 * @param tenant 租户
	 * @param appSystemIds 应用系统主键id
	 * @return 保存的应用数量
	 * @throws DataAccessException
	 */
	public int saveByTenant(Tenant tenant, String ...appSystemIds) throws DataAccessException {
		// Any exception is printed and thrown on, so the caller's transaction rolls back the rows
		// already saved.
		try{
			// With null or empty ids, nothing is saved.
			if(null==appSystemIds || appSystemIds.length<=0){
				return 0;
			}
			List<ResourcesOptRel> resourcesOptRelList = resourcesOptRelService.findByAppSystem(appSystemIds);
			RolePermission rolePermission=null;
			// Every resource operation of the given apps is granted to the tenant's root role, one
			// permission row each.
			for(ResourcesOptRel optRel: resourcesOptRelList){
				rolePermission = new RolePermission();
				rolePermission.setOperationType(optRel.getOperationType());
				rolePermission.setResources(optRel.getResources());
				rolePermission.setRole(new Role(tenant.getRoleRootId()));
				//赋予租户管理员 角色权限
				rolePermissionService.save(rolePermission);
			}
			
			//保存租户下的应用系统
			for(int i=0;i<appSystemIds.length;i++){
				dao.save(new TenantAppSystem(tenant.getTenantId(),appSystemIds[i]));
			}
			// Returns the number of ids passed, not the number of rows written.
			return appSystemIds.length;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 *<p>方法说明: 删除租户应用系统关系及该应用系统的资源操作</p>
	 * @param tenantAppSystem 租户应用系统关系
	 * @throws DataAccessException
	 */
	public void delete(TenantAppSystem tenantAppSystem) throws DataAccessException{
		//删除该应用系统的资源操作关系
		resourcesOptRelService.deleteByAppSystem(tenantAppSystem.getAppSystemId());
		//删除该应用系统
		dao.delete(tenantAppSystem);
	}
	
	/**
	 *<p>方法说明: 删除租户关联的应用及其权限</p>
	 * @param tenant 租户
	 * @param appSystemIds 应用系统主键id
	 * @return 删除的关系记录数
	 * @throws DataAccessException
	 */
	public int deleteByTenant(Tenant tenant, String ...appSystemIds) throws DataAccessException {
		//删除租户角色在这些应用上的权限
		rolePermissionService.deleteTenantByAppSystemIds(tenant.getTenantId(), appSystemIds);
		//删除租户用户在这些应用上的权限
		userPermissionService.deleteTenantByAppSystemIds(tenant.getTenantId(), appSystemIds);
		
		//删除租户应用系统关系表中的内容
		return dao.getHSession().createQuery("delete from " + TenantAppSystem.class.getName()
				+ " where tenantId = :tenantId and appSystemId in (:appSystemIds)")
				.setParameter("tenantId", tenant.getTenantId())
				.setParameterList("appSystemIds", appSystemIds)
				.executeUpdate();
		
	}
	
	/**
	 * 租户管理权限重置，删除之前关联的应用，分配后来分配的应用权限
	 */
	public int updateByTenant(Tenant tenant,String ...appSystemIds){
		// Compares the tenant's current apps with the requested ones. Example: current {PURE, A,
		// B} and requested {B, C}. A is deleted, C is added, and B and PURE are kept with
		// their admin permissions reset.
		List<TenantAppSystem> appSystemList = getListByTenant(tenant.getTenantId());
		//所有已存在的应用id
		List<String> allHasAppSystemIds = new ArrayList<String>();
		//需要删除的应用id
		List<String> delAppSystemIds = new ArrayList<String>();
		//需要增加的应用id
		List<String> addAppSystemIds = new ArrayList<String>();
		//判断 是否需要添加PURE应用  true表示需要添加
		boolean flag = true;
		for(TenantAppSystem appSystem:appSystemList){
			//获取新应用id中无   需要删除的
			boolean notcontains =true;
			for(String  appSystemId :appSystemIds){
				if(appSystem.getAppSystemId().equals(appSystemId)){
					notcontains =false;
					allHasAppSystemIds.add(appSystemId);
					break;
				}
			}
			//判断 是否需要添加PURE应用  
			if(appSystem.getAppSystemId().equals("PURE")){
				flag =false;
			}
			// An existing app that was not requested is deleted, unless it is "PURE", which is kept
			// and reset with the others.
			if(notcontains){
				if(!appSystem.getAppSystemId().equals("PURE"))
					delAppSystemIds.add(appSystem.getAppSystemId());
				else
					allHasAppSystemIds.add("PURE");
			}
		}
		//筛选出 新添加的应用id
		for(String appSystemId:appSystemIds){
			if(!allHasAppSystemIds.contains(appSystemId)){
				addAppSystemIds.add(appSystemId);
			}
		}
		// "PURE" is added once whenever the tenant did not have it, whether or not it was requested.
		if(flag && !addAppSystemIds.contains("PURE")){
			addAppSystemIds.add("PURE");
		}
		// The total mixes units: deleted relation rows, ids saved and ids reset.
		int rownum = 0;
		//删除
		if(null !=delAppSystemIds && delAppSystemIds.size() !=0){
			rownum +=deleteByTenant(tenant, delAppSystemIds.toArray(new String[delAppSystemIds.size()]));
		}
		//重置已有应用的租户管理员权限
		if(null !=allHasAppSystemIds && allHasAppSystemIds.size() !=0){
			rownum +=updateTenantAdminPermission(tenant, allHasAppSystemIds.toArray(new String[allHasAppSystemIds.size()]));
		}
		//增加
		if(null !=addAppSystemIds && addAppSystemIds.size() !=0){
			rownum +=saveByTenant(tenant, addAppSystemIds.toArray(new String[addAppSystemIds.size()]));
		}
		return rownum;
	}
	
	/**
	 *<p>方法说明: 根据租户id  删除应用系统</p>
	 * @param tenant
	 * @param appSystemIds
	 */
	@Override
	public int delByTenant(Tenant tenant, String ...appSystemIds) {
		//删除租户应用系统及其权限
		return deleteByTenant(tenant, appSystemIds);
	}

	

	/**
	 * 租户管理权限重置，将租户管理员权限修改
	 */
	private int updateTenantAdminPermission(Tenant tenant,String ...appSystemIds){
		// Removes every permission of the root role, not only those of the given apps. It then
		// re-grants permissions from the given apps' resource operations.
		rolePermissionService.deleteByRoleIds(tenant.getRoleRootId());
		if(null!=appSystemIds && appSystemIds.length>0){
			List<ResourcesOptRel> resourcesOptRelList = resourcesOptRelService.findByAppSystem(appSystemIds);
			RolePermission rolePermission=null;
			for(ResourcesOptRel optRel: resourcesOptRelList){
				rolePermission = new RolePermission();
				rolePermission.setOperationType(optRel.getOperationType());
				rolePermission.setResources(optRel.getResources());
				rolePermission.setRole(new Role(tenant.getRoleRootId()));
				//赋予租户管理员 角色权限
				rolePermissionService.save(rolePermission);
			}
		}
		// Returns the count of ids passed, not the number of permission rows.
		return appSystemIds.length;
	}

	/**
	 * 根据租户id获取这个租户拥有的应用系统
	 */
	public List<TenantAppSystem> getListByTenant(String tenantId) throws DataAccessException {
		Criteria criteria = dao.getHSession().createCriteria(TenantAppSystem.class);
		// A blank tenantId applies no filter and returns the relations of all tenants.
		if( StringUtils.isNotBlank(tenantId)){
			criteria.add(Restrictions.eq("tenantId", tenantId));
		}
		return criteria.list();
		
	}
	
	/**
	 *<p>方法说明: 保存租户下尚未关联的应用系统</p>
	 */
	@Override
	public int saveByTenantRelApp(Tenant tenant, String... appSystemIds) throws DataAccessException {
		// Saves only ids not yet linked to the tenant. The returned count includes skipped ids,
		// and any exception yields 0.
		try{
			//根据租户id获取所有应用id
			List<TenantAppSystem> tenantApprelList = getListByTenant(tenant.getTenantId());
			// This list is not updated while saving, so an id repeated in appSystemIds is saved
			// once per occurrence.
			List<String> appIdList = new ArrayList<String>();
			for(TenantAppSystem taRel:tenantApprelList){
				appIdList.add(taRel.getAppSystemId());
			}
			if(null==appSystemIds || appSystemIds.length<=0){
				return 0;
			}
			//保存租户下的应用系统
			for(int i=0;i<appSystemIds.length;i++){
				/**
				 * 判断是否存在该租户 和 应用id
				 * true 表示不存在  则添加
				 * false表示存在该应用，则不需要添加
				 */
				if(!appIdList.contains(appSystemIds[i])){
					dao.save(new TenantAppSystem(tenant.getTenantId(),appSystemIds[i]));
				}
			}
			return appSystemIds.length;
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	
	

	/**
	 *<p>方法说明: 根据租户id  删除租户的应用系统</p>
	 * @param tenant
	 * @param appSystemIds
	 */
	@Override
	public int delByTenantRelApp(Tenant tenant, String... appSystemIds) {
		//删除租户应用系统关系表中的内容
		return dao.getHSession().createQuery("delete from " + TenantAppSystem.class.getName()
				+ " where tenantId = :tenantId and appSystemId in (:appSystemIds)")
				.setParameter("tenantId", tenant.getTenantId())
				.setParameterList("appSystemIds", appSystemIds)
				.executeUpdate();
	}
	public void setResourcesOptRelService(IResourcesOptRelService resourcesOptRelService) {
		this.resourcesOptRelService = resourcesOptRelService;
	}

	public void setUserPermissionService(IUserPermissionService userPermissionService) {
		this.userPermissionService = userPermissionService;
	}

	public void setRolePermissionService(IRolePermissionService rolePermissionService) {
		this.rolePermissionService = rolePermissionService;
	}

	public void setHibernateDao(HibernateDao dao) {
		this.dao = dao;
	}

	

}
