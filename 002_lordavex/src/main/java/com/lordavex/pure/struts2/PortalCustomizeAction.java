/*
 * Loads and saves a user's portal layout. execute gathers the resources the user may place plus
 * the saved layout string, and doUpdate replaces the stored layout with the posted one. Both key
 * everything on the user id from the current request. The config field carries the layout in both
 * directions through its getter and setter.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.PortalCustomize;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.service.IPortalCustomizeService;
import com.lordavex.pure.service.IResourcesService;
import com.lordavex.pure.service.IUserPermissionService;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PortalCustomizeAction {

	public String execute() {
		Long userId = PureUtils.getUserId(Struts2Utils.getRequest());
		
		// Admins get the resource list straight from the resources service. Everyone else gets the
		// list through the permission service with the read right. Both lists are ordered by ord.
		if(PureUtils.isAdmin(userId)){
			dataList = resourcesService.findResources(null, 6L, null, null, null, "ord", true);
		}else{
			dataList = userPermissionService.findResCascadeParents(userId, 
					null, 6L, null, PureUtils.AUTH_READ, null, userId, "ord", true);
		}
		
		PortalCustomize portalCustomize = portalCustomizeService.getByUserId(userId);
		if(null != portalCustomize){
			this.config = portalCustomize.getConfig();
		}
		// If no record exists, config keeps any value bound from the request. A blank result
		// becomes "[]", so the page always receives array text, even for a user with no saved
		// layout.
		if(StringUtils.isBlank(config)){
			this.config = "[]";
		}
		
		return "success";
	}
	
	public String doUpdate(){
		if(StringUtils.isNotBlank(config)){
			PortalCustomize portalCustomize = new PortalCustomize();
			portalCustomize.setUserId(PureUtils.getUserId(Struts2Utils.getRequest()));
			portalCustomize.setConfig(config);
			// Deleting the user's old layout before saving means the new one replaces it rather
			// than sitting beside it. A blank config leaves the stored layout untouched and
			// answers {"success":false}.
			portalCustomizeService.deleteByUserId(portalCustomize.getUserId());
			portalCustomizeService.save(portalCustomize);
			ServletUtils.sendAsJson(Struts2Utils.getResponse(),"{\"success\":true}");
		}else{
			ServletUtils.sendAsJson(Struts2Utils.getResponse(),"{\"success\":false}");
		}
		return "none";
	}
	
	/**
	 * @param resourcesService the resourcesService to set
	 */
	public void setResourcesService(IResourcesService resourcesService) {
		this.resourcesService = resourcesService;
	}
	
	/**
	 * @return the dataList
	 */
	public List<Resources> getDataList() {
		return dataList;
	}

	/**
	 * @param portalCustomizeService the portalCustomizeService to set
	 */
	public void setPortalCustomizeService(
			IPortalCustomizeService portalCustomizeService) {
		this.portalCustomizeService = portalCustomizeService;
	}

	/**
	 * @param userPermissionService the userPermissionService to set
	 */
	public void setUserPermissionService(
			IUserPermissionService userPermissionService) {
		this.userPermissionService = userPermissionService;
	}

	/**
	 * @return the config
	 */
	public String getConfig() {
		return config;
	}

	/**
	 * @param config the config to set
	 */
	public void setConfig(String config) {
		this.config = config;
	}

	private IPortalCustomizeService portalCustomizeService = null;
	
	private IUserPermissionService userPermissionService = null;
	
	private IResourcesService resourcesService = null;
	
	private String config = null;
	
	private List<Resources> dataList = null;
	
}
