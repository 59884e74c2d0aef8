package com.lordavex.pure.service.impl;

import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.service.IResourcesService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UrlService {
	private IResourcesService resourcesService;
	
	
	public Set<String> getUrlSet() {
		// built anew on each call, so removed or changed URLs drop out and no set is shared between requests
		Set<String> urlSet = new HashSet<String>();
		List<Resources> resList = resourcesService.findResources(
				null, 
				null, 
				null, 
				null, 
				null, 
				"ord", 
				true, 
				null);
		if(null != resList && resList.size() > 0){
			for (Resources res : resList) {
				urlSet.add(PureUtils.getFullUrl(res.getAppSystem(), res.getUrl(), res.getAppSystem().getContextPath()));
			}
		}
		return urlSet;
	}

	public void setResourcesService(IResourcesService resourcesService) {
		this.resourcesService = resourcesService;
	}
}
