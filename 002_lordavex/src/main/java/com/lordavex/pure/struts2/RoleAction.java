/*
 * Handles role management requests for the logged-in user. It builds the role tree for the view,
 * lists the roles the user may see as JSON, creates, updates, moves and deletes roles, and checks
 * whether a role id is free. Struts fills role and id from the request and injects the two
 * services through setters before an action method runs. Every method but execute writes its reply
 * straight to the response and returns "none" or null, so no page is rendered. execute returns
 * SUCCESS and leaves the tree in root for the view to read through getRoot.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PermissionTreeUtils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IRoleService;
import com.lordavex.pure.service.IUserRoleService;
import com.opensymphony.xwork2.ActionSupport;

import java.util.HashSet;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

public class RoleAction extends ActionSupport {
	private static final long serialVersionUID = 1L;
	private IRoleService roleService = null;
	private IUserRoleService userRoleService = null;
	private Role role = null;
	private String id = null;
	private Role root = null;
	private Logger logger = LoggerFactory.getLogger(RoleAction.class.getName());

	public String execute() {
		User user = PureUtils.getUser();
		// The tree is built from every role, the ids of the roles the current user holds, and the
		// root id worked out by getRootId for that user.
		root = PermissionTreeUtils.treelizeRole(roleService.findAll(),
				userRoleService.findRoleIdByUserId(user.getUserId()), null,
				getRootId());
		return SUCCESS;
	}

	/** 获取允许显示的角色信息 */
	public String getPerimissionRole() {
		// A set stops a role from being listed twice when it is both assigned and a cascaded child
		// of another assigned role. Duplicates are judged by Role's equals and hashCode.
		HashSet<Role> roleList = new HashSet<Role>();
		User loginUser = PureUtils.getUser();
		// Admins see every role. Other users see each role they hold plus all of that role's
		// cascaded children.
		if (PureUtils.isAdmin(loginUser.getUserId())) { // 用户是超级管理员
			roleList.addAll(roleService.findAll());
		} else {
			List<String> roleIds = userRoleService.findRoleIdByUserId(PureUtils
					.getUser().getUserId());
			// A user with no roles, whether the list is null or empty, leaves the set empty. The
			// reply is then {"total":0,"data":[]}.
			if (null != roleIds && roleIds.size() > 0) {
				for (String roleId : roleIds) {
					roleList.add(roleService.get(roleId));
					roleList.addAll(roleService.findCascadeChildren(roleId));
				}
			}
		}
		if (null == roleList) {
			ServletUtils.sendAsJson(Struts2Utils.getResponse(),
					"{\"result\":没有符合条件的角色信息}");
		} else {
			// Example: a user holds role A, and A's children are B and C. The reply has total 3
			// and data for A, B and C.
			ServletUtils.sendAsJson(
					Struts2Utils.getResponse(),
					"{\"total\":" + roleList.size() + ",\"data\":"
							+ JSONArray.fromObject(roleList).toString() + "}");
		}
		// A null result tells Struts not to render a view, because the JSON has already been
		// written.
		return null;
	}

	public String doCreate() {
		User loginUser = PureUtils.getUser();
		String msg = "";
		// role is bound from the request parameters and stays null when none are sent.
		if (null != role) {
			try {
				roleService.save(role);
				ServletUtils.sendAsJson(
						Struts2Utils.getResponse(),
						"{\"success\":true,\"data\":"
								+ JSONObject.fromObject(role).toString() + "}");
				logger.info("用户：{}，操作：新增角色-{}，操作成功。", loginUser.getUserId(),
						role.getRoleId());
				// Returning here stops the failure reply below from also being written.
				return "none";
			} catch (DataAccessException e) {
				e.printStackTrace();
				// Only data-access failures are caught. The reply text includes the most specific
				// underlying cause.
				msg = "新增角色失败，请重试。错误原因：" + e.getMostSpecificCause();
				logger.info("用户：{}，操作：新增角色-{}，失败原因：{}。", loginUser.getUserId(),
						role.getRoleId(), e.getMostSpecificCause());
			}
		} else {
			msg = "新增角色失败，请重试。错误原因：角色不能为空。";
			logger.info("用户：{}，操作：新增角色，失败原因：{}。", loginUser.getUserId(),
					"角色不能为空");
		}
		// This is the shared failure reply for both a database error and a missing role.
		// JSONUtils.quote turns msg into an escaped JSON string literal.
		ServletUtils
				.sendAsJson(Struts2Utils.getResponse(),
						"{\"success\":false,\"msg\":" + JSONUtils.quote(msg) + "}");
		return "none";
	}

	public String validRoleId() {
		// The reply "true" means no role has this id, so it is free, and "false" means it is
		// taken. The lookup also overwrites the role field.
		role = roleService.get(id);
		ServletUtils.sendAsText(Struts2Utils.getResponse(), (null != role) ? "false" : "true");
		return "none";
	}
	
	public String doUpdate() {
		User loginUser = PureUtils.getUser();
		String msg = "";
		// A non-blank roleId is required because it identifies which role to update.
		if (null != role && StringUtils.isNotBlank(role.getRoleId())) {
			try {
				roleService.update(role);
				ServletUtils.sendAsJson(
						Struts2Utils.getResponse(),
						"{\"success\":true,\"data\":"
								+ JSONObject.fromObject(role).toString() + ("}"));
				logger.info("用户：{}，操作：修改角色-{}，操作成功。", loginUser.getUserId(),
						role.getRoleId());
				return "none";
			} catch (DataAccessException e) {
				e.printStackTrace();
				msg = "修改角色失败，请重试。错误原因：" + e.getMostSpecificCause();
				logger.info("用户：{}，操作：修改角色-{}，失败原因：{}。", loginUser.getUserId(),
						role.getRoleId(), e.getMostSpecificCause());
			}
		} else {
			msg = "修改角色失败，请重试。错误原因：角色不能为空。";
			logger.info("用户：{}，操作：修改角色，失败原因：{}。", loginUser.getUserId(),
					"角色不能为空");
		}
		ServletUtils
				.sendAsJson(Struts2Utils.getResponse(),
						"{\"success\":false,\"msg\":" + JSONUtils.quote(msg) + "}");
		return "none";
	}

	public String doMove() {
		User loginUser = PureUtils.getUser();
		String msg = "";
		if (null != role && StringUtils.isNotBlank(role.getRoleId())) {
			try {
				// Only roleId and the new parentId reach the service. Any other role fields in the
				// request are echoed in the reply but not stored by this call.
				roleService.updateMove(role.getRoleId(), role.getParentId());
				ServletUtils.sendAsJson(
						Struts2Utils.getResponse(),
						"{\"success\":true,\"data\":"
								+ JSONObject.fromObject(role).toString() + "}");
				logger.info("用户：{}，操作：移动角色-{}-{}，操作成功。", loginUser.getUserId(),
						role.getRoleId(), role.getParentId());
				return "none";
			} catch (DataAccessException e) {
				e.printStackTrace();
				msg = "移动角色失败，请重试。错误原因：" + e.getMostSpecificCause();
				logger.info("用户：{}，操作：移动角色-{}-{}，失败原因：{}。",
						loginUser.getUserId(), role.getRoleId(),
						role.getParentId(), e.getMostSpecificCause());
			}
		} else {
			msg = "移动角色失败，请重试。错误原因：角色不能为空。";
			logger.info("用户：{}，操作：移动角色，失败原因：{}。", loginUser.getUserId(),
					"角色不能为空");
		}
		ServletUtils
				.sendAsJson(Struts2Utils.getResponse(),
						"{\"success\":false,\"msg\":" + JSONUtils.quote(msg) + "}");
		return "none";
	}

	public String delete() {
		User loginUser = PureUtils.getUser();
		try {
			// The single id is wrapped in a one-element array for the bulk delete.
			roleService.deleteAll(new String[] { id });
			ServletUtils.sendAsJson(Struts2Utils.getResponse(),
					"{\"success\":true}");
			logger.info("用户：{}，操作：删除角色-{}，操作成功。", loginUser.getUserId(), id);
		} catch (DataAccessException e) {
			e.printStackTrace();
			ServletUtils.sendAsJson(Struts2Utils.getResponse(),
					"{\"success\":false,\"msg\":"
							+ JSONUtils.quote(String.valueOf(e.getMostSpecificCause())) + "}");
			logger.info("用户：{}，操作：删除角色-{}，失败原因：{}。", loginUser.getUserId(), id,
					e.getMostSpecificCause());
		}
		return "none";
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public void setRoleService(IRoleService roleService) {
		this.roleService = roleService;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserRoleService(IUserRoleService userRoleService) {
		this.userRoleService = userRoleService;
	}

	public Role getRoot() {
		return root;
	}

	public String getRootId() {
		// The root id is worked out from the current user on every call and is not cached.
		return roleService.getRootId(PureUtils.getUser());
	}
}
