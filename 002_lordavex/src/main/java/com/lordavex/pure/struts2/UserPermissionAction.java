/*
 * Lets a logged-in user grant roles and per-resource operation rights to another user, named by
 * userId. execute builds the role tree and the list of operation types for the page. The page then
 * calls getTreeData, which sends the resource tree as JSON, one level under rootId per call. Each
 * node carries its operation types and an auth state derived from both the granting user's and the
 * target user's rights. doUpdate saves the posted roles and the resourcesData permissions and
 * replies with JSON. queryRolePermission returns the permissions of the checked roles so the page
 * can show them. Struts fills the request fields through the setters before each method runs.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PermissionTreeUtils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.IUser;
import com.lordavex.pure.domain.OperationType;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.ResourcesOptRel;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.RolePermission;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.domain.UserPermission;
import com.lordavex.pure.service.IOperationTypeService;
import com.lordavex.pure.service.IQueryService;
import com.lordavex.pure.service.IResourcesOptRelService;
import com.lordavex.pure.service.IResourcesService;
import com.lordavex.pure.service.IRolePermissionService;
import com.lordavex.pure.service.IRoleService;
import com.lordavex.pure.service.ITenantService;
import com.lordavex.pure.service.IUserPermissionService;
import com.lordavex.pure.service.IUserRoleService;
import com.lordavex.pure.service.IUserService;
import com.opensymphony.xwork2.ActionSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonBeanProcessor;
import net.sf.json.util.JSONUtils;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

public class UserPermissionAction extends ActionSupport {
	
	private static final long serialVersionUID = 1L;
	
	private IUserPermissionService userPermissionService = null;
	private IUserService userService = null;
	private IRoleService roleService = null;
	private IUserRoleService userRoleService = null;
	private IResourcesService resourcesService = null;
	private IRolePermissionService rolePermissionService = null;
	private IOperationTypeService operationTypeService = null;
	private IResourcesOptRelService resourcesOptRelService = null;
	private ITenantService tenantService = null;
	private IQueryService queryService = null;
	
	/**
	 * Role ids posted by the page. getTreeData fills this from the target user's current roles
	 * when nothing was posted.
	 */
	private String[] checkedRoleIds;
	/**
	 * Resource ids passed unchanged to updateUserPermission together with the new permissions.
	 */
	private String[] resourcesIds;
	
	/**
	 * The user whose roles and permissions are shown or changed, not the logged-in user.
	 */
	private Long userId = null;
	private Role roleRoot = null;
	private User user = null;
	private List<Resources> resourcesList = null;
	/**
	 * Parent node whose children getTreeData returns. When it is null, the resource root from
	 * resourcesService is used.
	 */
	private String rootId;
	private List<OperationType> operationTypeList = null;
	
	/**
	 * JSON array text whose entries each carry "resourcesId" and "optType" strings, read by
	 * doUpdate.
	 */
	private String resourcesData;
	
	private Logger logger = LoggerFactory.getLogger(UserPermissionAction.class);
	
	/**
	 * 默认执行方法，用于显示用户权限配置。
	 * 
	 * @return "success"
	 */
	public String execute() {
		// Without a target user no tree is built, but operation types are still loaded below.
		if (null != userId) {
			user = userService.get(userId);
			
			try {
				
				//登录用户ID
				Long grantUserId = PureUtils.getUserId(Struts2Utils.getRequest());
				
				//生成角色树
				List<Role> roles = roleService.findAll();
				// The grantor's role ids decide which roles may be granted, and the target's role
				// ids decide which are checked.
				List<String> roleIds = userRoleService.findRoleIdByUserId(grantUserId);
				List<String> checkroleIds = userRoleService.findRoleIdByUserId(userId);
				String rootRoleId = roleService.getRootId(user);
				// roleRoot is the tree root the page reads through getRoleRoot.
				roleRoot = PermissionTreeUtils.treelizeRole(roles, roleIds, checkroleIds, rootRoleId);
				// the resource tree is not written here: the page loads it through getTreeData
			} catch (DataAccessException e) {
				e.printStackTrace();
				addActionError("查询用户权限失败，请重试。错误原因：" + e.getMostSpecificCause());
			} catch (Exception e) {
				e.printStackTrace();
				addActionError("查询用户权限失败，请重试。错误原因：" + e);
			}
		} else {
			addActionError("查询用户权限失败，请重试。错误原因：用户不能为空。");
		}
		
		//操作类型列表
		operationTypeList = operationTypeService.findAllOptType();
		
		return SUCCESS;
	}
	
	/**
	 * 生成用户权限资源树，数据直接以JSON输出。
	 * 
	 * @return null
	 */
	public String getTreeData() {
		
		if (null == rootId) {
			rootId = resourcesService.getRootId();
		}
		Long grantUserId = PureUtils.getUserId(Struts2Utils.getRequest());
		
		// An admin sees every child resource. Any other grantor sees only resources they hold
		// AUTH_READ on, found through findResCascadeParents.
		if (PureUtils.isAdmin(grantUserId)) {// 如果是管理员：加载所有资源
			resourcesList = resourcesService.findResources(null, null, null, null, rootId, "ord", true);
		} else {
			resourcesList = userPermissionService.findResCascadeParents(grantUserId, null, null, null, PureUtils.AUTH_READ, rootId, grantUserId,
					"ord", true);
		}
		if (null == checkedRoleIds) {
			List<String> roleIds = userRoleService.findRoleIdByUserId(userId);
			if (null != roleIds && roleIds.size() > 0) {
				checkedRoleIds = new String[roleIds.size()];
				for (int i = 0; i < roleIds.size(); i++) {
					checkedRoleIds[i] = roleIds.get(i);
				}
			}
		}
		// resIds stays null when the level has no resources, and findByResources receives that
		// null.
		String[] resIds = null;
		if(null!=resourcesList && resourcesList.size()>0){
			resIds = new String[resourcesList.size()];
			for(int i=0;i<resourcesList.size();i++){
				resIds[i] =resourcesList.get(i).getResourcesId();
			}
		}
		List<ResourcesOptRel> optRelList = resourcesOptRelService.findByResources(resIds);
		// Groups operation types by resource id. For example, rels (R1,add), (R1,del), (R2,add)
		// become {R1:[add,del], R2:[add]}.
		Map<String, List<String>> resOptRelMap = new HashMap<String, List<String>>();
		for (int i = 0; i < optRelList.size(); i++) {
			String resourcesId = optRelList.get(i).getResources().getResourcesId();
			List<String> list = null;
			if (null != resOptRelMap.get(resourcesId)) {
				list = resOptRelMap.get(resourcesId);
				list.add(optRelList.get(i).getOperationType().getOptType());
			} else {
				list = new ArrayList<String>();
				list.add(optRelList.get(i).getOperationType().getOptType());
			}
			// For a resource already seen, this put stores the same list again. Only a new list is
			// actually added here.
			resOptRelMap.put(resourcesId, list);
		}
		
		// Both maps are keyed "resourcesId-optType", the key built inside doDataJson, and hold
		// Byte auth values. One map is for the grantor and one for the target user under rootId.
		Map loginUserAuthMap = PermissionTreeUtils.resourcesUserOptAuth(grantUserId, queryService.getUserResOptAuth(grantUserId, rootId));
		Map userAuthMap = PermissionTreeUtils.resourcesUserOptAuth(userId, queryService.getUserResOptAuth(userId, rootId));
		
		// The JsonConfig turns each Resources into a tree node. The method returns null so Struts
		// renders no view after the JSON has been written.
		ServletUtils.sendAsJson(Struts2Utils.getResponse(), JSONSerializer.toJSON(resourcesList, doDataJson(resOptRelMap, loginUserAuthMap, userAuthMap)).toString());
		return null;
	}
	
	/**
	 * 生成资源树节点（含操作类型及授权状态）的JSON转换配置
	 * 
	 * @return JSON转换配置
	 */
	private JsonConfig doDataJson(final Map resOptRelMap, final Map loginUserAuthMap, final Map userAuthMap) {
		JsonConfig jsonConfig = new JsonConfig();
		
		// The grantor id is read once here and reused by every node the processor handles.
		final Long loginUserId = PureUtils.getUserId(Struts2Utils.getRequest());
		
		// 注册JSONBeanProcessor，以处理Resources级联
		jsonConfig.registerJsonBeanProcessor(ResourcesOptRel.class, new JsonBeanProcessor() {
			public JSONObject processBean(Object o, JsonConfig jsonConfig) {
				if (o != null && o instanceof ResourcesOptRel) {
					ResourcesOptRel rel = (ResourcesOptRel) o;
					return new JSONObject().element("resourcesId", rel.getResources().getResourcesId()).element("optType",
							rel.getOperationType().getOptType());
				}
				return new JSONObject(true);
			}
		});
		jsonConfig.registerJsonBeanProcessor(Resources.class, new JsonBeanProcessor() {
			public JSONObject processBean(Object o, JsonConfig jsonConfig) {
				if (o != null && o instanceof Resources) {
					Resources res = (Resources) o;
                    // One child query per node, run with the same admin or AUTH_READ rule as
                    // getTreeData, decides only the node's leaf flag.
                    List<Resources> children = PureUtils.isAdmin(loginUserId) ?
                            resourcesService.findResources(null, null, null, null, res.getResourcesId(), "ord", true) :
                            userPermissionService.findResCascadeParents(loginUserId, null, null, null, PureUtils.AUTH_READ, res.getResourcesId(), loginUserId, "ord", true);
					
					// A resource with no entry here gets an empty resOpt list.
					List<String> optTypeList = (List<String>) resOptRelMap.get(res.getResourcesId());
					
					List optTypeRelList = new ArrayList();
					
					if(optTypeList!=null && optTypeList.size() > 0) {    					    				          
						for (String optType : optTypeList) {
							Map optMap = new HashMap();
							optMap.put("type", optType);
							// A key missing from either map counts as 0 for that user.
							byte loginUserAuth = 0;
							byte userAuth = 0;
							String key = res.getResourcesId() + "-" + optType;
							if (null != loginUserAuthMap && null != loginUserAuthMap.get(key)) {
								loginUserAuth = ((Byte) loginUserAuthMap.get(key)).byteValue();
							}
							if (null != userAuthMap && null != userAuthMap.get(key)) {
								userAuth = ((Byte) userAuthMap.get(key)).byteValue();
							}
							// The two bytes are combined by PermissionTreeUtils into a single auth
							// value for the checkbox of that operation.
							optMap.put("auth", PermissionTreeUtils.resourcesUserOptAuth(loginUserAuth, userAuth));
							optTypeRelList.add(optMap);
						}
					}
					
					// parentId falls back to "root" for top-level nodes. resOpt is a JSON string
					// nested inside the node, and iconCls adds a class suffixed with the resource
					// type id, or nothing when there is no type.
					return new JSONObject().element("id", res.getResourcesId()).element("text", res.getResourcesName()).element("parentId",
							res.getParentId() == null ? "root" : res.getParentId()).element("path", res.getPath()).element("resourcesTypeId",
							res.getResourcesType() == null ? "" : res.getResourcesType().getResourcesTypeId()).element("appSystemId",
							res.getAppSystem() == null ? "" : res.getAppSystem().getAppSystemId()).element("url", res.getUrl()).element("meno", res.getMemo())
							.element("ext1", res.getExt1()).element("ext2", res.getExt2()).element("ext3", res.getExt3()).element("ext4", res.getExt4())
							.element("ord", res.getOrd()).element("resOpt", JSONSerializer.toJSON(optTypeRelList).toString()).element("iconCls",
									"resources-id resources-id-" + (res.getResourcesType() == null ? "" : res.getResourcesType().getResourcesTypeId()))
							.element("leaf", (null==children|| children.size()==0));
				}
				// Objects that are not Resources serialize as a JSON null object.
				return new JSONObject(true);
			}
		});
		
		return jsonConfig;
	}
	
	/**
	 * to convert list to json
	 */
	private JsonConfig doRoleDataJson() {
		JsonConfig jsonConfig = new JsonConfig();
		
		
		jsonConfig.registerJsonBeanProcessor(RolePermission.class, new JsonBeanProcessor() {
			public JSONObject processBean(Object o, JsonConfig jsonConfig) {
				if (o != null && o instanceof RolePermission) {
					RolePermission rolePer = (RolePermission) o;
					
					return new JSONObject().element("roleId", rolePer.getRole().getRoleId()).element("resourcesId",
							rolePer.getResources().getResourcesId()).element("optType", rolePer.getOperationType().getOptType());
				}
				return new JSONObject(true);
			}
		});
		
		return jsonConfig;
	}
	
	/**
	 * 用户权限修改方法。
	 * 
	 * @return "none"
	 */
	public String doUpdate() {
		// The grantor comes from PureUtils without the request, and is used for the service call
		// and for every log line below.
		User loginUser = PureUtils.getUser();
		if (null != userId) {
			try {
				// Roles are saved before the resource permissions are built and stored.
				userRoleService.saveByUserId(userId, checkedRoleIds);
				
				List<UserPermission> newUserPermissions = new ArrayList<UserPermission>();
                // A blank resourcesData leaves the list empty, and that empty list is still passed
                // to updateUserPermission.
                if (StringUtils.isNotBlank(resourcesData)) {
                    JSONArray data = JSONArray.fromObject(resourcesData);
                    JSONObject object = null;
                    for (Iterator it = data.iterator(); it.hasNext();) {
                        object = (JSONObject)it.next();
                        String resourcesId = object.getString("resourcesId");
                        String optType = object.getString("optType");
                        // Each entry loads the user, resource and operation type entities by id
                        // before the UserPermission is built.
                        UserPermission userPermission = new UserPermission(userService.get(userId),
                            resourcesService.get(resourcesId), operationTypeService.getById(optType));
                        newUserPermissions.add(userPermission);
                    }
                }

                // The grantor id and resourcesIds go along with the new permissions. How they are
                // used is decided inside updateUserPermission.
                userPermissionService.updateUserPermission(newUserPermissions, userId,
                    loginUser.getUserId(), resourcesIds);

				ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":true,\"msg\":\"授权成功\"}");
				logger.info("用户：{}，操作：修改用户权限-{}-{}-{}，操作成功。", new Object[] {loginUser.getUserId(), userId, checkedRoleIds, resourcesData});
			} catch (DataAccessException e) {
				e.printStackTrace();
                ServletUtils.sendAsJson(Struts2Utils.getResponse(),
                    "{\"success\":false,\"msg\":" + JSONUtils.quote("授权失败，请重试。错误原因：" + e.getMostSpecificCause()) + "}");
				logger.info("用户：{}，操作：修改用户权限-{}-{}-{}，失败原因：{}。", new Object[] {loginUser.getUserId(), userId, checkedRoleIds, resourcesData, e.getMostSpecificCause()});
            }
		} else {
			ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":false,\"msg\":\"授权失败，请重试。错误原因：用户不能为空。\"}");
			logger.info("用户：{}，操作：修改用户权限-{}-{}-{}，失败原因：{}。", new Object[] {loginUser.getUserId(), userId, checkedRoleIds, resourcesData, "用户不能为空"});
		}
		// "none" is returned on every path because the reply has already been written as JSON.
		return "none";
	}
	
	  /**
     * query Role permission by role id
     */
	public String queryRolePermission(){
		if (null != checkedRoleIds && checkedRoleIds.length>0) {
			try {
				//query permission by role id
				List<RolePermission> list = rolePermissionService.findOptByRoleId(null, null, checkedRoleIds);
				
                ServletUtils.sendAsJson(
								Struts2Utils.getResponse(),
								"{\"success\":true,\"msg\":\"查询角色权限成功。\",\"list\":"
										+JSONArray.fromObject(list, doRoleDataJson()).toString() + "}");
            } catch (DataAccessException e) {
				e.printStackTrace();
                ServletUtils.sendAsJson(Struts2Utils.getResponse(),
                    "{\"success\":false,\"msg\":" + JSONUtils.quote("查询角色权限失败，请重试。错误原因：" + e.getMostSpecificCause()) + "}");
            }
        } else {
            // An empty selection still answers success true with an empty list, so the page has no
            // separate error case to handle.
            ServletUtils.sendAsJson(Struts2Utils.getResponse(),
                "{\"success\":true,\"msg\":\"查询角色权限失败，请重试。错误原因：角色不能为空。\",\"list\":[]}");
        }
		return "none";
	}
	

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Role getRoleRoot() {
		return roleRoot;
	}

	public void setRoleRoot(Role roleRoot) {
		this.roleRoot = roleRoot;
	}

	public void setUserPermissionService(IUserPermissionService userPermissionService) {
		this.userPermissionService = userPermissionService;
	}
	
	public void setRoleService(IRoleService roleService) {
		this.roleService = roleService;
	}

	public void setUserRoleService(IUserRoleService userRoleService) {
		this.userRoleService = userRoleService;
	}

	public void setResourcesService(IResourcesService resourcesService) {
		this.resourcesService = resourcesService;
	}

	public void setRolePermissionService(IRolePermissionService rolePermissionService) {
		this.rolePermissionService = rolePermissionService;
	}

	public void setOperationTypeService(IOperationTypeService operationTypeService) {
		this.operationTypeService = operationTypeService;
	}

	public void setResourcesOptRelService(IResourcesOptRelService resourcesOptRelService) {
		this.resourcesOptRelService = resourcesOptRelService;
	}

	public void setTenantService(ITenantService tenantService) {
		this.tenantService = tenantService;
	}
	
	/**
	 * Returns the service's root id and ignores the rootId field set by the request.
	 */
	public String getRootId() {
		return resourcesService.getRootId();
	}

	public IUser getUser() {
		return user;
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}

	public void setCheckedRoleIds(String[] checkedRoleIds) {
		this.checkedRoleIds = checkedRoleIds;
	}

	public List<Resources> getResourcesList() {
		return resourcesList;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public List<OperationType> getOperationTypeList() {
		return operationTypeList;
	}

	public void setResourcesData(String resourcesData) {
		this.resourcesData = resourcesData;
	}

	public void setResourcesIds(String[] resourcesIds) {
		this.resourcesIds = resourcesIds;
	}

	public void setQueryService(IQueryService queryService) {
		this.queryService = queryService;
	}
	
}
