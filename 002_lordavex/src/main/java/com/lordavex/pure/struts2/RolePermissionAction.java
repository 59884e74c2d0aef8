/*
 * Serves the page that edits a role's permissions. It lists operation types, sends the resource
 * tree as JSON with each resource's operation types marked as granted or not for the chosen role,
 * and saves a new set of grants. getTreeData collects the resources under rootId: all of them for
 * admins, only readable ones for other users. It then groups each resource's operation types,
 * builds a set of "resourceId-optType" keys the role already holds, and hands both to the bean
 * processor from doDataJson, which shapes each node. doUpdate parses the client's JSON selection
 * into RolePermission objects and passes them, with roleId and resourcesIds, to the permission
 * service. Struts sets roleId, rootId, resourcesData and resourcesIds from the request, and
 * injects the services through setters.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.OperationType;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.ResourcesOptRel;
import com.lordavex.pure.domain.RolePermission;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IOperationTypeService;
import com.lordavex.pure.service.IResourcesOptRelService;
import com.lordavex.pure.service.IResourcesService;
import com.lordavex.pure.service.IRolePermissionService;
import com.lordavex.pure.service.IRoleService;
import com.lordavex.pure.service.IUserPermissionService;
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

/** 角色的权限信息 */
public class RolePermissionAction extends ActionSupport {
	private static final long serialVersionUID = 1L;
	private IResourcesService resourcesService = null;
	private IRoleService roleService = null;
	private IUserPermissionService userPermissionService = null;
	private IRolePermissionService rolePermissionService = null;
	private IResourcesOptRelService resourcesOptRelService = null;
	private IOperationTypeService operationTypeService = null;
	private String roleId = null;
	private List<Resources> resourcesList; // 资源信息
	private String rootId; // 根节点
	private List<OperationType> operationTypeList; // 操作类型
	private String resourcesData; // 选择的角色资源列表
	private String[] resourcesIds; // 还原的节点信息

	private Logger logger = LoggerFactory
			.getLogger(RolePermissionAction.class);

	public String execute() {
		// the page loads the tree through getTreeData; it needs only the operation types
		operationTypeList = operationTypeService.findAllOptType();
		return SUCCESS;
	}

	public String getTreeData() {
		// A rootId from the request picks the subtree to load. Without one, loading starts at the
		// resource service's root.
		if (null == rootId) {
			rootId = resourcesService.getRootId();
		}
		// The user id is read from the current request, not from a session user object.
		Long userId = PureUtils.getUserId(Struts2Utils.getRequest());
		if (PureUtils.isAdmin(userId)) { // 如果是管理员，可以显示所有的资源信息
			resourcesList = resourcesService.findResources(null, null, null,
					null, rootId, "ord", true);
		} else { // 如果普通用户登录，可以显示自己权限的资源信息
			// userId is passed twice because the service takes it in two argument positions.
			// AUTH_READ limits the list to resources the user can read.
			resourcesList = userPermissionService.findResCascadeParents(userId,
					null, null, null, PureUtils.AUTH_READ, rootId, userId,
					"ord", true);
		}
		// 所有的操作类型信息
		operationTypeList = operationTypeService.findAllOptType();
		// 找出所有资源 的操作关系
		String resIds[] = null;
		// If no resources are found, resIds stays null and is passed to findByResources as null.
		if (null != resourcesList && resourcesList.size() > 0) {
			resIds = new String[resourcesList.size()];
			for (int i = 0; i < resourcesList.size(); i++) {
				resIds[i] = resourcesList.get(i).getResourcesId();
			}
		}
		List<ResourcesOptRel> optRelList = resourcesOptRelService
				.findByResources(resIds);
		// Relations are grouped by resource id. For example, (R1,view), (R1,edit) and (R2,view)
		// become {R1:[view,edit], R2:[view]}. Putting an existing list back into the map is
		// harmless.
		Map<String, List<String>> resOptRelMap = new HashMap<String, List<String>>();
		for (int i = 0; i < optRelList.size(); i++) {
			String resourcesId = optRelList.get(i).getResources()
					.getResourcesId();
			List<String> list = null;
			if (null != resOptRelMap.get(resourcesId)) {
				list = resOptRelMap.get(resourcesId);
				list.add(optRelList.get(i).getOperationType().getOptType());
			} else {
				list = new ArrayList<String>();
				list.add(optRelList.get(i).getOperationType().getOptType());
			}
			resOptRelMap.put(resourcesId, list);
		}

		// 查询角色对应的资源信息
		List<RolePermission> rolePerList = rolePermissionService
				.findOptByRoleId(null, null, new String[] { roleId });
		// Keys look like "R1-edit". Only whether a key is present matters, because the value 1 is
		// only ever compared with null.
		Map roleAuthMap = new HashMap();
		if (null != rolePerList && rolePerList.size() > 0) {
			for (RolePermission rolePer : rolePerList) {
				roleAuthMap.put(rolePer.getResources().getResourcesId() + "-"
						+ rolePer.getOperationType().getOptType(), 1);
			}
		}
		// The config makes each Resources element go through the processor built in doDataJson
		// instead of the default bean serialization.
		ServletUtils.sendAsJson(Struts2Utils.getResponse(), JSONSerializer
				.toJSON(resourcesList, doDataJson(resOptRelMap, roleAuthMap))
				.toString());
		return null;
	}

	private JsonConfig doDataJson(
			final Map<String, List<String>> resOptRelMap, final Map roleAuthMap) {
		// userId is captured as final so the anonymous processors below can read it while
		// serializing.
		final Long userId = PureUtils.getUserId(Struts2Utils.getRequest());
		JsonConfig jsonConfig = new JsonConfig();
		// Each relation is reduced to its resourcesId and optType, so the nested objects are not
		// serialized in full.
		jsonConfig.registerJsonBeanProcessor(ResourcesOptRel.class,
				new JsonBeanProcessor() {
					public JSONObject processBean(Object o, JsonConfig jsonConfig) {
						if (o == null || !(o instanceof ResourcesOptRel)) {
							// For null or unexpected input, a JSONObject built with true is
							// json-lib's JSON null object.
							return new JSONObject(true);
						}
						ResourcesOptRel rel = (ResourcesOptRel) o;
						return new JSONObject()
								.element("resourcesId", rel.getResources()
										.getResourcesId())
								.element("optType", rel.getOperationType()
										.getOptType());
					}
				});
		jsonConfig.registerJsonBeanProcessor(Resources.class,
				new JsonBeanProcessor() {
					public JSONObject processBean(Object o, JsonConfig jsonConfig) {
						if (o == null || !(o instanceof Resources)) {
							return new JSONObject(true);
						}
						Resources res = (Resources) o;

						// This costs one extra service call per resource. The children are not
						// serialized; they are used only to set the leaf flag, with the same admin
						// and non-admin split as getTreeData.
						List<Resources> children = null;
						if (PureUtils.isAdmin(userId)) { // 如果是管理员，可以显示所有的资源信息
							children = resourcesService.findResources(null,
									null, null, null, res.getResourcesId(),
									"ord", true);
						} else { // 如果普通用户登录，可以显示自己权限的资源信息
							children = userPermissionService
									.findResCascadeParents(userId, null, null,
											null, PureUtils.AUTH_READ, res.getResourcesId(),
											userId, "ord",
											true);
						}
						List<String> optRelList = resOptRelMap.get(res
								.getResourcesId());
						// Example: R1 has types [view,edit] and roleAuthMap holds "R1-edit". The
						// list becomes [{type:view,isUsed:false},{type:edit,isUsed:true}]. A
						// resource with no relations gets an empty list.
						List resOptTypeList = new ArrayList();
						if (null != optRelList) {
							for (int i = 0; i < optRelList.size(); i++) {
								Map optMap = new HashMap();
								String optType = optRelList.get(i);
								optMap.put("type", optType);
								optMap.put("isUsed",
										roleAuthMap.get(res.getResourcesId()
												+ "-" + optRelList.get(i)) != null);
								resOptTypeList.add(optMap);
							}
						}

						return new JSONObject()
								.element("id", res.getResourcesId())
								.element("text", res.getResourcesName())
								.element("parentId",
										res.getParentId() == null ? "root" : res
												.getParentId())
								.element("path", res.getPath())
								.element(
										"resourcesTypeId",
										res.getResourcesType() == null ? ""
												: res.getResourcesType()
														.getResourcesTypeId())
								.element(
										"appSystemId",
										res.getAppSystem() == null ? ""
												: res.getAppSystem()
														.getAppSystemId())
								.element("url", res.getUrl())
								.element("meno", res.getMemo())
								.element("ext1", res.getExt1())
								.element("ext2", res.getExt2())
								.element("ext3", res.getExt3())
								.element("ext4", res.getExt4())
								.element("ord", res.getOrd())
								.element("resOpt",
										JSONSerializer.toJSON(resOptTypeList)
												.toString())
								.element(
										"iconCls",
										"resources-id resources-id-"
												+ (res.getResourcesType() == null ? ""
														: res.getResourcesType()
																.getResourcesTypeId()))
								.element("leaf",
										null == children || children.size() == 0);
					}
				});

		return jsonConfig;
	}
	
	/**
	 * Builds a config that writes a RolePermission as just roleId, resourcesId and optType.
	 * doUpdate passes it when parsing resourcesData.
	 */
	private JsonConfig doRoleDataJson() {
		JsonConfig jsonConfig = new JsonConfig();
		jsonConfig.registerJsonBeanProcessor(RolePermission.class,
				new JsonBeanProcessor() {
					public JSONObject processBean(Object o, JsonConfig jsonConfig) {
						if (o == null || !(o instanceof RolePermission)) {
							return new JSONObject(true);
						}
						RolePermission rolePer = (RolePermission) o;
						return new JSONObject()
								.element("roleId",
									rolePer.getRole().getRoleId())
								.element("resourcesId", rolePer.getResources()
												.getResourcesId())
								.element("optType", rolePer.getOperationType()
												.getOptType());
					}
				});

		return jsonConfig;
	}

	/** 修改角色权限信息 */
	public String doUpdate() {
		User loginUser = PureUtils.getUser();
		String msg = "";
		boolean isSuccess = false;
		// Null, empty or whitespace input is rejected. "[]" is not blank, so it passes and
		// produces an empty list of new permissions.
		if (StringUtils.isNotBlank(resourcesData)) {
			List<RolePermission> newRolePermissions = new ArrayList<RolePermission>();
			try {
				// The input is expected to be a JSON array of objects such as
				// [{"resourcesId":"R1","optType":"edit"}]. A missing key makes getString throw a
				// JSONException, which the catch below does not handle.
				JSONArray data = JSONArray.fromObject(resourcesData, doRoleDataJson());
				JSONObject object = null;
				Iterator it = data.iterator();
				while (it.hasNext()) {
					object = (JSONObject) it.next();
					String resourcesId = object.getString("resourcesId");
					String optType = object.getString("optType");
					// The role, resource and operation type are all looked up again for each
					// element. roleId is therefore fetched once per selected item.
					RolePermission rolePermission = new RolePermission(
							roleService.get(roleId),
							resourcesService.get(resourcesId),
							operationTypeService.getById(optType));
					newRolePermissions.add(rolePermission);
				}
				// The new grants are saved together with roleId and the resourcesIds sent by the
				// client.
				rolePermissionService.updateRolePermission(newRolePermissions,
						roleId, resourcesIds);
				msg = "修改角色权限成功";
				isSuccess = true;
				logger.info("用户：{}，操作：修改角色权限-{}-{}，操作成功。",
						loginUser.getUserId(), roleId, resourcesData);
			} catch (DataAccessException e) {
				e.printStackTrace();
				msg = "修改角色权限失败，请重试。错误原因-" + e.getMostSpecificCause();
				isSuccess = false;
				logger.info("用户：{}，操作：修改角色权限-{}-{}，失败原因：{}。",
						loginUser.getUserId(), roleId, resourcesData,
						e.getMostSpecificCause());
			}
		} else {
			msg = "修改角色权限失败，请重试。错误原因：选择的权限不能为空。";
			isSuccess = false;
			logger.info("用户：{}，操作：修改角色权限-{}-{}，失败原因：{}。",
					loginUser.getUserId(), roleId, resourcesData, "选择的权限不能为空");
		}
		// isSuccess is written as a bare true or false, so the reply is valid JSON either way.
		ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":"
				+ isSuccess + ",\"msg\":" + JSONUtils.quote(msg) + "}");

		return "none";
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setResourcesService(IResourcesService resourcesService) {
		this.resourcesService = resourcesService;
	}

	public String getRootId() {
		// The service's root id is always returned here, regardless of any rootId set through
		// setRootId.
		return resourcesService.getRootId();
	}

	public void setUserPermissionService(
			IUserPermissionService userPermissionService) {
		this.userPermissionService = userPermissionService;
	}

	public void setRolePermissionService(
			IRolePermissionService rolePermissionService) {
		this.rolePermissionService = rolePermissionService;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public void setResourcesOptRelService(
			IResourcesOptRelService resourcesOptRelService) {
		this.resourcesOptRelService = resourcesOptRelService;
	}

	public List<Resources> getResourcesList() {
		return resourcesList;
	}

	public void setResourcesList(List<Resources> resourcesList) {
		this.resourcesList = resourcesList;
	}

	public void setOperationTypeService(
			IOperationTypeService operationTypeService) {
		this.operationTypeService = operationTypeService;
	}

	public void setRoleService(IRoleService roleService) {
		this.roleService = roleService;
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
}
