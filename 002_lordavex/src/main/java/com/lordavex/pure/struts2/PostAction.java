/*
 * Manages announcements. It lists and filters them, creates, edits and deletes them together with
 * the roles they are published to, and serves the latest-announcement, reminder, hide and
 * mark-read calls that answer with JSON. Request parameters reach the filter, paging and form
 * fields through the setters before an action method runs. Create and update build a role tree
 * from all roles, the current user's roles and the post's roles for the page to pick from.
 * Successful create, delete and update saves end by calling execute, so the list reloads with the
 * messages they added.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PermissionTreeUtils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Post;
import com.lordavex.pure.domain.PostMarked;
import com.lordavex.pure.domain.PostRole;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IPostService;
import com.lordavex.pure.service.IRoleService;
import com.lordavex.pure.service.IUserRoleService;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * 公告管理控制类
 * 
 */
public class PostAction extends ActionSupport {

	/**
	 * 无参构造函数
	 */
	public PostAction() {
		super();
	}

	/**
	 * Paging defaults to a new PagiParam when the request sent none. sortCol starts as issueDate,
	 * and the sortOrder text is turned into the ascending flag by PureUtils.isAsc.
	 */
	public String execute() {
		if (null == pagiParam) {
			pagiParam = new PagiParam();
		}
		this.dataList = this.postService.findToPage(PureUtils.getUser(), true,
				postTitle, postState,issueDate, beginDate, endDate,
				sortCol,PureUtils.isAsc(sortOrder), pagiParam);
		return SUCCESS;
	}

	public String getContent() {
		// Loads one post by postId for the "view" result; remindview does the same for its own
		// page.
		this.post = this.postService.getPost(postId);
		return "view";
	}
	/**
	 * 跳转到创建页面
	 * @return
	 */
	public String create() {
		// A null post id means no roles are preselected for a new post. The tree is rooted at the
		// root id the role service gives for the current user.
		this.root = PermissionTreeUtils.treelizeRole(this.roleService
				.findAll(), this.userRoleService.findRoleIdByUserId(PureUtils
				.getUser().getUserId()), this.postService
				.findRoleIdByPostId(null), this.roleService
				.getRootId(PureUtils.getUser()));
		// Falls back to an empty Role so the create page always has a root object to read.
		this.root = root == null ? new Role() : root;
		return "create";
	}

	/**
	 * 新建公告
	 * @return
	 */
	public String doCreate() {
		// A null post only adds an error. Every path that does not succeed ends in create(), so
		// the role tree is rebuilt for the form.
		if (null != post) {
			try {
				post.setCreater(PureUtils.getUser());
				Long id=postService.savePost(post);
				// roleId is a comma-joined list from the form, so "3,7" becomes ["3","7"]. Without
				// it, roleIds keeps the bound value or its empty default.
				if(roleId!=null){
					 roleIds=roleId.split(",");
				}
				postService.savePostRole(id, roleIds);
				addActionMessage("新增公告成功。【公告标题："
						+ post.getPostTitle() + "】");
				return execute();
			} catch (DataAccessException e) {
				e.printStackTrace();
				addActionError("新增公告失败，请重试。错误原因："
						+ e.getMostSpecificCause());
			}
		} else {
			addActionError("新增公告失败，请重试。错误原因：公告不能为空！");
		}
		return create();
	}
	
	
    /**
     * delete 删除公告
     * @return
     */
	public String delete() {
		// Needs at least one id. Whether or not anything was deleted, the list is reloaded through
		// execute so the messages show with it.
		if (null != postIds && postIds.length > 0) {
			try {
				this.postService.deleteAll(postIds);
				addActionMessage("删除公告成功。【共删除："
						+ postIds.length + "个公告】");
			} catch (DataAccessException e) {
				e.printStackTrace();
				addActionError("删除公告失败，请重试。错误原因："
						+ e.getMostSpecificCause());
			}
		} else {
			addActionError("删除公告失败，请重试。错误原因：请至少选择一个公告。");
		}
		return execute();
	}

	/**
	 * 跳转到公告修改页面
	 * @return
	 */
	public String update() {
		if (null != postId) {
			try {
				this.post = this.postService.getPost(postId);
				List<Role> tempRoles=this.postService.getRoles(postId);
				// Joins role ids and names into the comma lists the form edits. For example, roles
				// 3 "A" and 7 "B" give roleId "3,7" and roleDesc "A,B". With no roles, both fields
				// are left as they were.
				if(tempRoles!=null&&tempRoles.size()>0){
					String str="";
					String strDesc="";
					int count=0;
					for(Role r:tempRoles){
						// Only the last role is written without a trailing comma, which matches
						// the split(",") that doUpdate later applies to roleId.
						if(count!=tempRoles.size()-1){
							str=str+r.getRoleId().concat(",");
							strDesc=strDesc+r.getRoleName().concat(",");
						}else{
							str=str+r.getRoleId();
							strDesc=strDesc+r.getRoleName();
						}
						count++;
					}
					this.roleId=str;
					this.roleDesc=strDesc;
				}
				this.root=PermissionTreeUtils.treelizeRole(this.roleService
						.findAll(), this.userRoleService.findRoleIdByUserId(PureUtils
						.getUser().getUserId()), this.postService
						.findRoleIdByPostId(postId), this.roleService
						.getRootId(PureUtils.getUser()));
			// The update view is returned only when every lookup succeeded. A DataAccessException
			// falls through to the list with an error.
			return "update";
			} catch (DataAccessException e) {
				e.printStackTrace();
				addActionError("修改公告失败，请重试。错误原因："
						+ e.getMostSpecificCause());
			}
		} else {
			addActionError("修改公告失败，请重试。错误原因：请选择您要修改的公告。");
		}
		return execute();
	}

    /**
     * 修改公告
     * @return
     */
	public String doUpdate() {
		if (null != post && null != post.getPostId()) {
			try {
				this.postService.updatePost(post);
				if(roleId!=null){//公告发布的角色
					 roleIds=roleId.split(",");
				}
				// The old links must be removed before the new ones are saved. In the reverse
				// order, the delete would also remove the links just written.
				this.postService.deletePostRole(new Long[]{post.getPostId()});//首先删除之前的角色公告关系
				this.postService.savePostRole(post.getPostId(), roleIds);//再存入
				addActionMessage("修改公告成功. 【公告标题:"
						+ post.getPostTitle() + " 】");
				return execute();
			} catch (DataAccessException e) {
				e.printStackTrace();
				addActionError("修改公告失败，请重试。错误原因："
						+ e.getMostSpecificCause());
				// A failed save returns straight to the update page with the submitted post,
				// without reloading the list.
				return "update";
			}
		}
		// Reached when the post or its id is missing.
		addActionError("修改公告失败，请重试。错误原因：公告不能为空。");
		return execute();
	}

	/**
	 * 最新公告和未读取的公告
	 * @return
	 */
	public String latest() {
		// When no paging was sent, a first page of 10 is used and the total row count is preset to
		// 10. Only state 1 posts sorted by issueDate are requested, with the second argument false
		// rather than the true that execute passes.
		if (null == pagiParam) {
			pagiParam = new PagiParam(10);
			pagiParam.setTotalRowNum(10);
		}
		this.dataList = this.postService.findToPage(PureUtils.getUser(), false,
				null,(byte)1,null, null, null, "issueDate",true, pagiParam);
		return "latest";
	}

	/**
	 * 为当前用户标记公告不可见
	 * @return
	 */
	public String setInvisible() {
		Long userId = PureUtils.getUser().getUserId();
		// Stores a mark pairing this post with the current user. It answers with a JSON success
		// flag and message whether or not the save worked.
		PostMarked postMarked = new PostMarked(postId, userId);
		try {
			this.postService.savePostMarked(postMarked);
			ServletUtils.sendAsJson(Struts2Utils.getResponse(),
					"{\"success\":true,\"msg\":\"设置成功\"}");
		} catch (DataAccessException e) {
			e.printStackTrace();
			ServletUtils.sendAsJson(Struts2Utils.getResponse(),
					"{\"success\":false,\"msg\":\"设置失败\"}");
		}
		return NONE;
	}
	
	
	/**
	 * 提示最新公告
	 * @return
	 */
   public String remind() {
	   if(null == pagiParam){
			pagiParam = new PagiParam(10);
			pagiParam.setTotalRowNum(10);
		}
		this.dataList = this.postService.findToPage(PureUtils.getUser(), false,
				null,(byte)1, null, null, null, "issueDate",true, pagiParam);
		// Only the number of fetched posts is sent; for example, three rows give {"total":3}, and
		// a null list counts as 0.
		ServletUtils.sendAsJson(Struts2Utils.getResponse(),"{\"total\":"+(dataList==null?0:dataList.size())+"}");
		return "remind";
	  }
   
   /**
    * 在线详情页面
    * @return
    */
   public String remindview() {
	   this.post = this.postService.getPost(postId);
	   return "remindview";
	 }
   
   /**标记已读
    * @return
    */
   public String setRead(){
	   // The whole current user is handed to savePostMarkedByLoginId, and the reply has the same
	   // JSON shape as setInvisible.
	   User user=PureUtils.getUser();
	   try {
			postService.savePostMarkedByLoginId(user);
			ServletUtils.sendAsJson(Struts2Utils.getResponse(),
					"{\"success\":true,\"msg\":\"设置成功\"}");
		} catch (DataAccessException e) {
			e.printStackTrace();
			ServletUtils.sendAsJson(Struts2Utils.getResponse(),
					"{\"success\":false,\"msg\":\"设置失败\"}");
		}
	   return NONE;
   }

	/**
	 * @param roleService
	 *            the roleService to set
	 */
	public void setRoleService(IRoleService roleService) {
		this.roleService = roleService;
	}

	/**
	 * @param userRoleService
	 *            the userRoleService to set
	 */
	public void setUserRoleService(IUserRoleService userRoleService) {
		this.userRoleService = userRoleService;
	}

	/**
	 * @param postService
	 *            the postService to set
	 */
	public void setPostService(IPostService postService) {
		this.postService = postService;
	}

	/**
	 * @return the post
	 */
	public Post getPost() {
		return post;
	}

	/**
	 * @param post
	 *            the post to set
	 */
	public void setPost(Post post) {
		this.post = post;
	}

	/**
	 * @return the postRole
	 */
	public PostRole getPostRole() {
		return postRole;
	}

	/**
	 * @param postRole
	 *            the postRole to set
	 */
	public void setPostRole(PostRole postRole) {
		this.postRole = postRole;
	}

	/**
	 * @return the postId
	 */
	public Long getPostId() {
		return postId;
	}

	/**
	 * @param postId
	 *            the postId to set
	 */
	public void setPostId(Long postId) {
		this.postId = postId;
	}

	/**
	 * @return the sortCol
	 */
	public String getSortCol() {
		return sortCol;
	}

	/**
	 * @param sortCol
	 *            the sortCol to set
	 */
	public void setSortCol(String sortCol) {
		this.sortCol = sortCol;
	}

	/**
	 * @return the sortOrder
	 */
	public String getSortOrder() {
		return sortOrder;
	}

	/**
	 * @param sortOrder
	 *            the sortOrder to set
	 */
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * @return the pagiParam
	 */
	public PagiParam getPagiParam() {
		return pagiParam;
	}

	/**
	 * @param pagiParam
	 *            the pagiParam to set
	 */
	public void setPagiParam(PagiParam pagiParam) {
		this.pagiParam = pagiParam;
	}

	/**
	 * @return the postTitle
	 */
	public String getPostTitle() {
		return postTitle;
	}

	/**
	 * @param postTitle
	 *            the postTitle to set
	 */
	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	/**
	 * @return the beginDate
	 */
	public Date getBeginDate() {
		return beginDate;
	}

	/**
	 * @param beginDate
	 *            the beginDate to set
	 */
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the postState
	 */
	public Byte getPostState() {
		return postState;
	}

	/**
	 * @param postState
	 *            the postState to set
	 */
	public void setPostState(Byte postState) {
		this.postState = postState;
	}

	/**
	 * @return the dataList
	 */
	public List<Post> getDataList() {
		return dataList;
	}

	/**
	 * @param dataList
	 *            the dataList to set
	 */
	public void setDataList(List<Post> dataList) {
		this.dataList = dataList;
	}

	/**
	 * @return the root
	 */
	public Role getRoot() {
		return root;
	}

	/**
	 * @param postIds
	 *            the postIds to set
	 */
	public void setPostIds(Long[] postIds) {
		this.postIds = postIds;
	}

	/**
	 * @return the roleIds
	 */
	public String[] getRoleIds() {
		return roleIds;
	}

	/**
	 * @param roleIds the roleIds to set
	 */
	public void setRoleIds(String[] roleIds) {
		this.roleIds = roleIds;
	}

	/**
	 * @return the roleId
	 */
	public String getRoleId() {
		return roleId;
	}

	/**
	 * @param roleId the roleId to set
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * @return the roleDesc
	 */
	public String getRoleDesc() {
		return roleDesc;
	}

	/**
	 * @param roleDesc the roleDesc to set
	 */
	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
	}

	/**
	 * @return the issueDate
	 */
	public Date getIssueDate() {
		return issueDate;
	}

	/**
	 * @param issueDate the issueDate to set
	 */
	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	/** 公告ID */
	private Long postId = null;

	/** 公告IDs */
	private Long[] postIds = null;

	/** 发布公告选定角色ID */
	private String[] roleIds = {};

	/** 选定角色id */
	private String roleId = null;
	
	/** 选定角色名称*/
	private String roleDesc = null;


	/** 公告发布时间 */
	private Date issueDate = null;

	/** 排序列名称 */
	private String sortCol = "issueDate";

	/** 排序方式 */
	private String sortOrder = null;

	/** 分页参数 */
	private PagiParam pagiParam = null;

	/** 公告标题 */
	private String postTitle = null;

	/** 公告生效开始时间 */
	private Date beginDate = null;

	/** 公告生效结束时间 */
	private Date endDate = null;

	/** 公告状态 */
	private Byte postState = null;

	/** 公告的列表集合 */
	private List<Post> dataList = null;

	/** 角色树根对象 */
	private Role root = null;

	/** 公告Service接口引用 */
	private IPostService postService = null;

	/** 公告Domain对象 */
	private Post post = null;

	/** 角色Service接口引用 */
	private IRoleService roleService = null;
	
	/**
	 * Supplies the current user's role ids that create and update use to build the role tree.
	 */
	private IUserRoleService userRoleService = null;
	

	/** 公告角色Domain对象 */
	private PostRole postRole = null;

	private static final long serialVersionUID = 1L;

}
