/*
 * A Struts component that shows its body only when the current user holds one operation type on at
 * least one of several resource ids. start splits resourcesId on "||" and calls getAuth once per
 * trimmed id. getAuth builds a map of every known operation type to a granted flag for each
 * resource and keeps it in the OGNL context under ANSWER, so later checks in the same request
 * reuse it. The setters must run before start; AuthTag calls them in populateParams.
 */
package com.lordavex.pure.tags.components;

import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.OperationType;
import com.lordavex.pure.domain.User;
import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.components.Component;

/**
 * 判断当前用户是否拥有某权限 <br>
 * resourcesId多个id可以用||隔开，存在其中任意一个含有权限，则可通过，如：<code>&lt;service:auth resourcesId="id1||id2||id3" optType='ADD'&gt; ... &lt;/service:auth&gt;</code>
 */
public class AuthComponent extends Component {

	//授权类型
	private String auth = PureUtils.AUTH_READ;
	//缓存KEY
	public static final String ANSWER = "pure.auth.answer";
	
	//资源ID
	private String resourcesId = null;
	//禁止访问提示公告
	private String msg = null;
	//用户对象
	private User user = null;
	//用户权限集合
	private Map<String, Map<String,Boolean>> authMap = null;

	/**
	 * 构造{@code AuthComponent}对象
	 * @param stack an OGNL ValueStack
	 */
    public AuthComponent(ValueStack stack) {
        super(stack);
        
    }
    
    /**
     * 判断当前用户是否拥有某权限
     * @param resourcesId 资源ID
     * @param validAuth 授权类型
     * @return 是否拥有某权限
     */
    @SuppressWarnings("unchecked")
	private boolean getAuth(String resourcesId, String validAuth){
    	// Without a user nothing is granted and no cache is touched.
    	if(null == user){
    		return false;
    	}
    	
    	//在不同的请求中，ognl 容器是不同的
    	//如果是同一个请求的话，authMap就可以在此容器中继续使用，否则authMap必须重新计算
    	if(null == authMap){
    		// This asks the value stack for a map that an earlier tag stored under ANSWER in this
    		// request.
    		authMap = (Map<String, Map<String,Boolean>>)findValue(ANSWER, HashMap.class);
    	}
    	
    	if(null == authMap ){
    		authMap = new HashMap<String, Map<String,Boolean>>();
    		// The new map goes into the stack context so other AuthComponent instances in the same
    		// request share it.
    		stack.getContext().put(ANSWER, authMap);
    	}
    	
    	Map<String,Boolean> authM = null;
    	// All operation types for a resource are computed at once, on its first lookup in the
    	// request. After that, any operation type is a map read.
    	if(null == authMap.get(resourcesId)){
    		authM = new HashMap<String, Boolean>();
    		
    		List<OperationType> optList = PureUtils.getOperationTypeService().findAllOptType();
    		// If no operation types are defined, authM stays empty and every check on this
    		// resource returns false.
    		if(optList!=null && optList.size()>0){
    			for (OperationType opt : optList) {
    				//超级管理员拥有所有操作权限
    				if (PureUtils.isAdmin(user.getUserId())) {
    					authM.put(opt.getOptType(), true);
    				} else {
    					// A non-admin is granted an operation if either a direct user permission
    					// or a permission through a role allows it.
    					authM.put(opt.getOptType(), PureUtils.getUserPermissionService().hasOptByUser(opt.getOptType(), user.getUserId(), resourcesId) || PureUtils.getRolePermissionService().hasOptByUserId(opt.getOptType(), user.getUserId(), resourcesId));
    				}
    			}
    		}
    		
    		//保存权限集合
    		authMap.put(resourcesId, authM);
    	}else{
    		authM = authMap.get(resourcesId);
    	}
    	
    	//未知的授权类型视为无权限
    	return Boolean.TRUE.equals(authM.get(validAuth));
    }

    @Override
    public boolean start(Writer writer) {
        
        // 开标签
        Boolean hasAuth = false;

        if(user!=null && StringUtils.isNotBlank(resourcesId)){
        	// For example, "id1 || id2" gives "id1 " and " id2", which are trimmed before lookup.
        	String[] resourcesIds = resourcesId.split("\\|\\|");
        	for(String rid : resourcesIds){
        		// The || short-circuits, so once one id grants access the rest are not queried.
        		hasAuth = hasAuth || getAuth(rid.trim(),auth);
        	}
        }
        
        if(!hasAuth && StringUtils.isNotBlank(msg)){
            try {
				//自定义提示消息
				writer.write(msg);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }

        return hasAuth;
    }


    /**
     * 设置待检查的资源ID，多个ID可以用||隔开
     * @param resourcesId
     */
	public void setResourcesId(String resourcesId) {
		this.resourcesId = resourcesId;
	}

	/**
	 * 设置授权类型
	 * @param auth 授权类型
	 */
	public void setAuth(String auth) {
		this.auth = auth;
	}

	/**
	 * 设置禁止访问提示公告
	 * @param msg 提示信息
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * 设置用户对象
	 * @param user 用户对象
	 */
	public void setUser(User user) {
		this.user = user;
	}

}
