/*
 * Feeds option lists to a select component from extension configurations. Level 0 uses the
 * configuration whose id is dependent, deeper levels follow child configurations, and the options
 * are that configuration's entries under parentValue.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.pure.domain.UserExtConf;
import com.lordavex.pure.service.IUserExtConfService;
import com.lordavex.tags.html.components.SelectListProvider;

import java.util.List;
import java.util.Map;

public class UserExtProviderImpl implements SelectListProvider {
	protected IUserExtConfService  userExtConfService = null;

	public String[] getDefaultIds(){
		return null;
	}
	
	public String[] getDefaultNames() {
		return null;
	}
	
	public int getMaxLevel(){
		return 0;
	}
	
	public List<Map> getOptions(int level, String parentValue,
			String dependent) {
		UserExtConf userExtConf = null;
		if(level == 0 ){
			userExtConf = userExtConfService.get(dependent);
		}else if(level > 0){
			// walk down the parent chain one configuration per level
			int lvl = 0;
			String refExtCode = dependent;
			do{
				userExtConf = userExtConfService.getByParentId(refExtCode);
				lvl+=1;
				if(null == userExtConf){
					break;
				}
				refExtCode = userExtConf.getExtCode();
			}while(level>lvl);
		}
		if(null != userExtConf){
			return userExtConfService.getChildrenExtCandidates(userExtConf, parentValue, null);
		}
		return null;
	}

	public void setUserExtConfService(IUserExtConfService userExtConfService) {
		this.userExtConfService = userExtConfService;
	}

}
