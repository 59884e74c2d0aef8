/*
 * Struts2 action that loads the tab-type resources under a parent resource named by a request
 * parameter, then keeps only those the logged-in user may read. The view reads the list through
 * getDataList. Admins see every tab; other users keep the tabs they can read through a direct user
 * grant or through a role.
 */
package com.lordavex.pure.struts2.proxy;

import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureConstant;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.service.IResourcesService;
import com.lordavex.pure.service.IResourcesTypeService;
import com.lordavex.pure.service.IRolePermissionService;
import com.lordavex.pure.service.IUserPermissionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 增加Easyui中Tab项面板集合查询
 */
public class TabPageAction {

	/* 返回列表*/
	private List<Resources> dataList = null;
	/* 功能服务类*/
	private IResourcesService resourcesService = null;
	/* 用户资源权限服务接口*/
	private IUserPermissionService userPermissionService = null;
	/** 角色资源权限服务接口 */
	private IRolePermissionService rolePermissionService = null;
	/** 资源类型查询 */
	private IResourcesTypeService resourcesTypeService = null;
	/**
	 * 根据父资源Id查询当前用户可读的Tab页签
	 */
	public String execute() {
		String resourcesId = Struts2Utils.getRequest().getParameter(PureConstant.PAGE_PARAMETER_NAME);
		// A blank parameter gives an empty list rather than an error.
		if(StringUtils.isNotBlank(resourcesId)){
			// 当前登录账号信息
			Long userId = PureUtils.getUserId(Struts2Utils.getRequest());
			// 当前登录账号可用Tab页签列表
			dataList = resourcesService.findResources(null, resourcesTypeService.getTabMenuId(), null, null, resourcesId, "ord", true);
			// No filtering is done for admins or when no tabs were found.
			if (!dataList.isEmpty() && !PureUtils.isAdmin(userId)) {
				String[] resIds = new String[dataList.size()];
				for (int i = 0; i < dataList.size(); i++) {
					resIds[i] = dataList.get(i).getResourcesId();
				}
				// Collects readable ids from both permission sources; an id granted both ways is
				// added twice, which the contains check below treats the same as once.
				List<String> idList = new ArrayList<String>();
				for (String id : resIds) {
					boolean isRead = userPermissionService.hasOptByUser(PureUtils.AUTH_READ, userId, id);
					if (isRead) {
						idList.add(id);
					}
				}
				for (String id : resIds) {
					boolean isRead = rolePermissionService.hasOptByUserId(PureUtils.AUTH_READ, userId, id);
					if (isRead) {
						idList.add(id);
					}
				}
				// Walks backwards so each removal leaves unvisited indices intact; e.g. tabs
				// T1,T2,T3 with only T2 in idList end as [T2].
				for (int i=dataList.size()-1; i>-1; i--) {
					if (!idList.contains(dataList.get(i).getResourcesId())) {
						dataList.remove(i);
					}
				}
			}
		}else{
			dataList = Collections.emptyList();
		}
		return "success";
	}

	/** 
	 * 返回功能集合
	 * @return List<Resources>
	 */
	public List<Resources> getDataList() {
		return dataList;
	}
	
	/**
	 * 功能服务类
	 * @param resourcesService
	 */
	public void setResourcesService(IResourcesService resourcesService) {
		this.resourcesService = resourcesService;
	}

	/**
	 * 用户资源权限
	 * @param userPermissionService 用户资源权限服务类
	 */
	public void setUserPermissionService(IUserPermissionService userPermissionService) {
		this.userPermissionService = userPermissionService;
	}

	/**
	 * 角色资源权限
	 * @param rolePermissionService 角色资源权限服务类
	 */
	public void setRolePermissionService(IRolePermissionService rolePermissionService) {
		this.rolePermissionService = rolePermissionService;
	}
	
	/**
	 * 资源类型查询
	 * @param resourcesTypeService
	 */
	public void setResourcesTypeService(IResourcesTypeService resourcesTypeService) {
		this.resourcesTypeService = resourcesTypeService;
	}
}
