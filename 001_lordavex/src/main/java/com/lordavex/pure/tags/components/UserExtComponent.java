/*
 * A UI bean that renders the "userExt" template from a tenant's extension-field configuration.
 * evaluateExtraParams loads all configs for tenantid and splits them into top-level fields (blank
 * parentId) and child fields. It fetches candidate lists per extCode according to show mode and
 * links each cascade root to its chain of children. Current values read from the stack as
 * prefix.extCode[0] select child candidates and tree descriptions. The results are exposed as
 * template parameters.
 */
package com.lordavex.pure.tags.components;

import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.UserExtConf;
import com.lordavex.pure.service.IUserExtConfService;
import com.opensymphony.xwork2.util.ValueStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.components.UIBean;
import org.apache.struts2.views.annotations.StrutsTag;

/**
 * userExt标签业务处理
 */
@StrutsTag(
		name = "UserExt", 
		tldTagClass = "com.lordavex.pure.tags.views.jsp.UserExtTag", 
		description = "Render userExt properties", 
		allowDynamicAttributes = true)
public class UserExtComponent extends UIBean {
	
	/**
	 * getDefaultTemplate returns this name, so UIBean uses it when the tag names no template.
	 */
	public final static String TEMPLATE = "userExt";
	
	/**
	 * 构造{@code UserExtComponent}对象
	 * @param stack an OGNL ValueStack
	 * @param request
	 * @param response
	 */
	public UserExtComponent(ValueStack stack, HttpServletRequest request,
			HttpServletResponse response) {
		super(stack, request, response);
	}

	/**
	 * 模板渲染
	 */
	@Override
	protected String getDefaultTemplate() {
		return TEMPLATE;
	}


	/**
	 * 业务处理
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void evaluateExtraParams() {
		
		IUserExtConfService userExtConfService = PureUtils.getUserExtConfService();
		List<UserExtConf> userExtConfList = userExtConfService.findExtConfByTenantId(tenantid);
		// Maps each extCode to the candidate options the template offers for that field.
		Map<String, List> map = new HashMap<String, List>();
		List<UserExtConf> lvl1 = new ArrayList<UserExtConf>();
		//保存所有的子节点，parentId为key，子节点为value
		Map<String, UserExtConf> sublvlMap = new HashMap<String, UserExtConf>();
		//保存所有的子节点的List
		Map<String, List<UserExtConf>> sublvlMapList = new HashMap<String, List<UserExtConf>>();
		// Maps each tree field's extCode to the description of its current value, or "" when it
		// has none.
		Map<String, Object> treeDescMap = new HashMap<String, Object>();
		// For example, prefix "user" gives "user.", so values are read as "user.city[0]". A blank
		// prefix reads "city[0]".
		String prefixName = StringUtils.isNotBlank(prefix)?prefix+".":"";
		// The extCodes of top-level cascade fields, used below as the starting points for the
		// chain walk.
		List<String> cascadeIds = new ArrayList<String>();
		for (UserExtConf extConf : userExtConfList) {
			if(StringUtils.isBlank(extConf.getParentId())){
				lvl1.add(extConf);
				String showMode = extConf.getShowMode();
				// Top-level fields without a code table are still listed but get no candidates.
				if(StringUtils.isNotBlank(extConf.getCodeTable())){
					//判断属性是否含选项，并且是不是联动类型
					if(showMode.equals(PureUtils.ShowMode.CHECKBOX.getKey()) || showMode.equals(PureUtils.ShowMode.COMBOBOX.getKey()) || showMode.equals(PureUtils.ShowMode.RADIOBOX.getKey())){
						map.put(extConf.getExtCode(), userExtConfService.getExtCandidates(extConf));
					}else if(showMode.equals(PureUtils.ShowMode.CASCADE.getKey())){
						cascadeIds.add(extConf.getExtCode());
						// A cascade root with a codeParentKey takes child candidates with no
						// parent value. Otherwise it takes its plain candidates.
						if(null != extConf.getCodeParentKey() && !"".equals(extConf.getCodeParentKey())){
							map.put(extConf.getExtCode(), 
							userExtConfService.getChildrenExtCandidates(extConf, null, null));
						}else{
							map.put(extConf.getExtCode(), userExtConfService.getExtCandidates(extConf));
						}
					}else if(showMode.equals(PureUtils.ShowMode.TREE.getKey())){
						map.put(extConf.getExtCode(), 
								userExtConfService.getChildrenExtCandidates(extConf
										,StringUtils.isNotBlank(extConf.getChildTree())?extConf.getChildTree():null
										,"1"));
						
						Object v = findValue(prefixName+extConf.getExtCode()+"[0]");
						if(v != null)
							treeDescMap.put(extConf.getExtCode(), userExtConfService.getExtDataByValue(extConf, String.valueOf(v)));
						else 
							treeDescMap.put(extConf.getExtCode(), "");
					}
				}
			}else if(StringUtils.isNotBlank(extConf.getCodeTable())){
				// One child is kept per parent id, so a later child with the same parentId
				// replaces an earlier one. Child fields without a code table are skipped entirely.
				sublvlMap.put(extConf.getParentId(), extConf);
				// Children's options are narrowed by the parent's current value. When none is
				// found, String.valueOf turns null into the text "null".
				map.put(extConf.getExtCode(), userExtConfService.getChildrenExtCandidates(extConf, String.valueOf(findValue(prefixName+extConf.getParentId()+"[0]")), null));
			}
		}
		String id = null;
		UserExtConf tmp = null;
		for (String cid : cascadeIds) {
			id = cid;
			
			List<UserExtConf> subList = sublvlMapList.get(id);
			if(null == subList){
				subList = new ArrayList<UserExtConf>();
				sublvlMapList.put(id, subList);
			}

			// This follows parentId links by extCode. For example, root "province" with child
			// "city", whose own child is "district", gives [city, district].
			while((tmp = sublvlMap.get(id)) != null){
				subList.add(tmp);
				id = tmp.getExtCode();
			}
		}		
		
		addParameter("userExtConfList", lvl1);
		addParameter("subUserExtConfMap", sublvlMapList);
		addParameter("candidatesMap", map);
		addParameter("prefixName", prefixName);
		addParameter("treeDescMap", treeDescMap);
	}
	
	private String prefix = null;
	private String tenantid = null;
	
	/**
	 * 设置userExt属性的前缀
	 * @param prefix 前缀
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	/**
	 * 设置租户ID
	 * @param tenantid 租户ID
	 */
	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}

}
