/*
 * Struts2 action that lists the users who do or do not hold a role, and grants or revokes that
 * role for a batch of user ids. Both list methods first build the organisation tree for the page
 * through findOrgTree. They then narrow the query to one organisation, chosen from the request and
 * the caller's own organisation, and pass the filter, sort and paging fields to the user-role
 * service. The grant and revoke methods check that roleId and ids are present, call the service,
 * record a message and a log line, then call a list method so the page reloads its data. Request
 * parameters arrive through the setters before any action method runs.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.SystemConfigProperty;
import com.lordavex.pure.domain.Org;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IOrgService;
import com.lordavex.pure.service.IUserRoleService;
import com.opensymphony.xwork2.ActionSupport;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

public class UserRoleAction extends  ActionSupport {

	private static final long serialVersionUID = 1L;
	/** 角色用户服务接口 */
	private IUserRoleService userRoleService = null;
	/** 记录Id */
	private Long[] ids = null;
	/** 排序字段 */
	private String sortCol = null;
	/** 排序方向 */
	private String sortOrder = null;
	/** 分页参数类 */
	private PagiParam pagiParam = null;
	/** 用户登录ID */
	private String loginId = null;
	/** 用户名称 */
	private String userName = null;
	/** 角色Id */
	private String roleId = null;
	/** 列表数据集合 */
	private List<User> dataList = null;
	private Logger logger = LoggerFactory.getLogger(UserRoleAction.class);
	private Org orgTree;
	private String orgId;
	private String orgName = null;
	private IOrgService orgService;
	/**
	 * Starts as the configured root org id; findOrgTree overwrites it with a non-admin user's own
	 * org id, so later reads of this field depend on that call having run.
	 */
	private String rootId = SystemConfigProperty.ORG_ROOT_ID;

	/**
	 * 已授权用户列表
	 */
	public String execute() {
		// Default paging is used when the request supplied no paging parameters.
		if (null == pagiParam) {
			pagiParam = new PagiParam();
		}
		User user = PureUtils.getUser();
		findOrgTree(user);
		Org org = null;
		// With no orgId, an admin or a user without an org gets a null org, and any other user is
		// held to his own org. With an orgId, a non-admin whose org path is /1/5 asking for an org
		// with path /1/7 fails the prefix test and gets his own org instead, while /1/5/9 passes
		// and is kept.
		if(StringUtils.isBlank(orgId)){
			if (!PureUtils.isAdmin(user.getUserId())&&null!=user.getOrg()) {
				org = user.getOrg();
			}
		}else{
			org=orgService.findById(orgId);
			// a user who is not admin sees only his own org's subtree
			if (!PureUtils.isAdmin(user.getUserId()) && null != user.getOrg()
					&& (null == org || null == org.getPath() || !org.getPath().startsWith(user.getOrg().getPath()))) {
				org = user.getOrg();
			}
		}
		// The result is exposed to the view through getDataList.
		dataList = userRoleService.findAuthorizedUser(loginId, org, userName, roleId, sortCol, sortOrder, pagiParam);
		return ActionSupport.SUCCESS;
	}
	/**
	 * Builds the org tree shown on the page: admins get every org, other users get the subtree
	 * under their own org, or under the configured root when they have none. treelizeOrg then
	 * assembles the flat list into a tree rooted at rootId. Returns null; the result is kept in
	 * orgTree.
	 */
	public String findOrgTree(User user){
		List<Org> treeList =  new ArrayList<Org>();
		if (PureUtils.isAdmin(user.getUserId())) {
			treeList =  orgService.findAllOrg();
		}
		else {
			treeList = orgService.findTreeById(user.getOrg()==null?rootId:user.getOrg().getOrgId());
			rootId = user.getOrg()==null?rootId:user.getOrg().getOrgId();
		}
		orgTree = orgService.treelizeOrg(treeList, rootId);
		return null;
	}


	/**
	 * 未授权用户列表
	 */
	public String authorize() {
		if (null == pagiParam) {
			pagiParam = new PagiParam();
		}
		User user = PureUtils.getUser();
		findOrgTree(user);
		Org org = null;
		// Same org choice as execute, applied here to the list of users without the role.
		if(StringUtils.isBlank(orgId)){
			if (!PureUtils.isAdmin(user.getUserId())&&null!=user.getOrg()) {
				org = user.getOrg();
			}
		}else{
			org=orgService.findById(orgId);
			// a user who is not admin sees only his own org's subtree
			if (!PureUtils.isAdmin(user.getUserId()) && null != user.getOrg()
					&& (null == org || null == org.getPath() || !org.getPath().startsWith(user.getOrg().getPath()))) {
				org = user.getOrg();
			}
		}
		dataList = userRoleService.findUnauthorizedUser(loginId, org, userName, roleId, sortCol, sortOrder, pagiParam);
		// Returns the view result rather than success, so this list renders under a different
		// result name than execute's.
		return "view";
	}

	/**
	 * 用户授权
	 * @return
	 */
	public String updatePemission() {
		User loginUser = PureUtils.getUser();
		// Both a role and at least one user id are required; a missing or empty ids array goes to
		// the error branch and nothing is saved.
		if ( StringUtils.isNotBlank(roleId) && null != ids && ids.length > 0) {
			try {
				userRoleService.saveByRoleId(roleId, ids);
				logger.info("用户：{}，操作：角色授权用户-{}-[{}]，操作成功。", loginUser.getUserId(), roleId, StringUtils.join(ids, ","));
				addActionMessage("授权成功。");
			} catch (DataAccessException e) {
				e.printStackTrace();
				addActionError("授权失败，请重试。错误原因："+e.getMostSpecificCause());
				logger.info("用户：{}，操作：角色授权用户-{}-[{}]，失败原因：{}。", loginUser.getUserId(), roleId, StringUtils.join(ids, ","), e.getMostSpecificCause());
			}
		} else {
			addActionError("授权失败，请重试。错误原因：用户或者角色不能为空。");
			logger.info("用户：{}，操作：角色授权用户-{}-[{}]，失败原因：{}。", loginUser.getUserId(), roleId, null!=ids?StringUtils.join(ids, ","):null, "用户或者角色不能为空");
		}
		// Re-runs the unauthorized-user query so the page reloads that list after the change.
		return authorize();
	}

	/**
	 * 用户取消授权
	 * @return
	 */
	public String deletePemission() {
		User loginUser = PureUtils.getUser();
		if (StringUtils.isNotBlank(roleId) && null != ids && ids.length > 0) {
			try {
				userRoleService.deleteByRoleId(roleId, ids);
				addActionMessage("取消权限成功。");
				logger.info("用户：{}，操作：取消角色授权用户-{}-[{}]，操作成功。", loginUser.getUserId(), roleId, StringUtils.join(ids, ","));
			} catch (DataAccessException e) {
				e.printStackTrace();
				addActionError("取消授权失败，请重试。错误原因："+e.getMostSpecificCause());
				logger.info("用户：{}，操作：取消角色授权用户-{}-[{}]，失败原因：{}。", loginUser.getUserId(), roleId, StringUtils.join(ids, ","), e.getMostSpecificCause());
			}
		} else {
			addActionError("取消授权失败，请重试。错误原因：用户或者角色不能为空。");
			logger.info("用户：{}，操作：取消角色授权用户-{}-[{}]，失败原因：{}。", loginUser.getUserId(), roleId,  null!=ids?StringUtils.join(ids, ","):"", "用户或者角色不能为空。");
		}
		// Re-runs the authorized-user query so the page reloads that list after the removal.
		return this.execute();
	}

	/**
	 * 设置用户角色处理接口
	 * @param userRoleService
	 */
	public void setUserRoleService(IUserRoleService userRoleService) {
		this.userRoleService = userRoleService;
	}

	/**
	 * 记录Id
	 * @return the ids
	 */
	public Long[] getIds() {
		return ids;
	}

	/**
	 * 记录Id
	 * @param ids the ids to set
	 */
	public void setIds(Long[] ids) {
		this.ids = ids;
	}

	/**
	 * 登录ID
	 * @return the loginId
	 */
	public String getLoginId() {
		return loginId;
	}

	/**
	 * 登录ID
	 * @param loginId the loginId to set
	 */
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	/**
	 * 用户名称
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 用户名称
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 角色Id
	 * @return the roleId
	 */
	public String getRoleId() {
		return roleId;
	}

	/**
	 * 角色Id
	 * @param roleId the roleId to set
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * 返回用户列表
	 */
	public List<User> getDataList() {
		return dataList;
	}

	/**
	 * 分页查询参数
	 * @return
	 */
	public PagiParam getPagiParam() {
		return pagiParam;
	}

	/**
	 * 分页查询参数
	 * @param pagiParam 分页查询参数
	 */
	public void setPagiParam(PagiParam pagiParam) {
		this.pagiParam = pagiParam;
	}

	/**
	 * 排序字段
	 * @return
	 */
	public String getSortCol() {
		return sortCol;
	}

	/**
	 * 排序字段
	 * @param sortCol 排序字段
	 */
	public void setSortCol(String sortCol) {
		this.sortCol = sortCol;
	}

	/**
	 * 排序方向asc/desc
	 * @return
	 */
	public String getSortOrder() {
		return sortOrder;
	}

	/**
	 * 排序方向asc/desc
	 * @param sortOrder 排序方向
	 */
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public Org getOrgTree() {
		return orgTree;
	}

	public void setOrgTree(Org orgTree) {
		this.orgTree = orgTree;
	}
	public void setOrgService(IOrgService orgService) {
		this.orgService = orgService;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
