/*
 * Struts2 action behind the user pages: it lists users as a page or as JSON, checks whether a
 * login id is free, creates and edits users with their extension attributes, switches users' state
 * and builds the organization tree. Request parameters reach the fields through the setters, and
 * the services are injected through their setters. Each write method finishes by calling
 * execute(), so on success the refreshed list is the result. The fields are shared between
 * methods: an orgId defaulted, or a state cleared, by a write method also shapes the query
 * execute() runs afterwards.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Org;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IOrgService;
import com.lordavex.pure.service.IUserExtService;
import com.lordavex.pure.service.IUserService;
import com.opensymphony.xwork2.ActionSupport;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonBeanProcessor;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

/**
 * 用户。
 * <p>
 * 功能说明:
 * <li>用户新增
 * <li>用户修改/编辑
 * <li>用户状态更新
 * <li>用户查询
 * 
 */
public class UserAction extends ActionSupport
{
	private static final long serialVersionUID = 1L;
	
	//注入用户服务接口。
	private IUserService userService = null;
	//注入用户扩展属性服务接口。
	private IUserExtService userExtService = null;
	//注入组织服务接口。
	private IOrgService orgService = null;
	//用户操作正文。
	private User user = null;
	//组织机构。
	private String orgId = null;
	//当前操作组织机构名称。
	private String orgName = null;
	//用户标识。
	private Long id = null;
	//多用户标识，用于批量操作。
	private Long[] ids = null;
	//排序字段，为用户业务对象的某一属性。
	private String sortCol = null;
	//排序描述：desc/asc。
	private String sortOrder = null;
	//分页参数。
	private PagiParam pagiParam = null;
	//----------用户查询属性字段 start----------
	//用户登录名
	private String loginId = null;
	//用户真实姓名。
	private String userName = null;
	//用户状态。
	private Byte state = null;
	//用户性别。
	private Byte sex = null;
	//可见用户集。
	private List<User> dataList = null;
	//创建者名称
	private String createrName;
	//----------用户查询属性字段 end----------
	//用户扩展属性集。
	private Map<String, List<String>> userExtMap = new HashMap<String, List<String>>();
	//日志
	private Logger logger=  LoggerFactory.getLogger(UserAction.class.getName());
	
	/**
	 * 查询用户信息。
	 * 
	 * @return success
	 */
	public String execute(){
		
		// A request with no paging parameters still needs a PagiParam for findToPage; the same
		// object goes to the view through getPagiParam.
		if (null == pagiParam)
			pagiParam = new PagiParam(15);
		
		User user = PureUtils.getUser();
		boolean isAdmin = PureUtils.isAdmin(user.getUserId());
		// A non-admin who asked for no organization sees only their own, e.g. a non-admin in org
		// "A" with orgId blank queries with orgId "A". Admins, and users without an org, keep a
		// blank orgId. The field itself is changed, so getOrgId then returns the defaulted value.
		if(StringUtils.isBlank(orgId)&&!isAdmin&&user.getOrg()!=null){
			orgId = user.getOrg().getOrgId();
		}
		
		dataList = userService.findToPage(loginId, userName, orgId, 
				state, sex, isAdmin, user.getUserId(), createrName, 
				sortCol, PureUtils.isAsc(sortOrder), pagiParam);
		
		return SUCCESS;
	}
	/**
	 * 获取有权限的用户信息，以json串写入响应
	 * @return null
	 */
	public String getPerimissionUser(){
		if (null == pagiParam)
			pagiParam = new PagiParam(15);
		
		User user = PureUtils.getUser();
		boolean isAdmin = PureUtils.isAdmin(user.getUserId());
		// Unlike execute(), orgId is not defaulted to the caller's organization here; the service
		// gets the raw filter together with isAdmin and the caller's id.
		dataList = userService.findToPage(loginId, userName, orgId, 
				state, sex, isAdmin, user.getUserId(), createrName, 
				sortCol, PureUtils.isAsc(sortOrder), pagiParam);
		
		// A null list is sent as a single message object; otherwise the paging totals set by
		// findToPage are sent with the rows under "data".
		if(null == dataList){
			ServletUtils.sendAsJson(Struts2Utils.getResponse(),"{\"result\":\"没有符合条件的用户信息\"}");
		}else{
			ServletUtils.sendAsJson(Struts2Utils.getResponse(),
					"{\"totalRows\":"+pagiParam.getTotalRowNum()+
					",\"pageSize\":"+pagiParam.getPageSize()+
					",\"currentPageNum\":"+pagiParam.getCurrentPageNum()+
					",\"data\":"+JSONArray.fromObject(dataList,userJsonConfig()).toString()+"}");
		}
		// Returning null tells Struts2 to render no view, because the response has already been
		// written.
		return null;
	}
	
	/**
	 * Replaces json-lib's default bean walk for User with a fixed set of keys. The nested org is
	 * flattened to orgId/orgName, regDate is formatted as yyyy-MM-dd, and a missing org or date
	 * becomes null. The formatter is made anew on each call and shared only by this processor.
	 */
	private JsonConfig userJsonConfig(){
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
		JsonConfig jsonConfig = new JsonConfig();
		jsonConfig.registerJsonBeanProcessor(User.class, new JsonBeanProcessor(){
			
			public JSONObject processBean(Object obj, JsonConfig jsonConfig) {
				if(obj!=null&& obj instanceof User){
					User user = (User)obj;
					return new JSONObject()
								.element("loginId", user.getLoginId())
								.element("userId", user.getUserId())
								.element("userName", user.getUserName())
								.element("sex", user.getSex())
								.element("state", user.getState())
								.element("pwdState", user.getPwdState())
								.element("orgId", user.getOrg() == null ? null : user.getOrg().getOrgId())
								.element("orgName", user.getOrg() == null ? null : user.getOrg().getOrgName())
								.element("regDate", user.getRegDate() == null ? null : format.format(user.getRegDate()));
				}
				// A null or non-User bean is written as json-lib's null object instead of failing.
				return new JSONObject(true);
			}
		});
		return jsonConfig;
	}
	
	/**
	 * 根据用户的主键标识判断登录用户名是否重复。
	 * 
	 * @return none
	 */
	public String validLoginId(){
		
		// "true" means the login id is free: either no user holds it, or the holder is the user
		// being edited. Example: editing user 7 with its own login id gives holder id 7, which
		// equals id, so the answer is "true". With id null, any holder gives "false". This also
		// overwrites the user field.
		user = userService.getByLoginId(loginId);
		ServletUtils.sendAsText(Struts2Utils.getResponse(), (null == user || user.getUserId().equals(id)) ? "true" : "false");
		return NONE;
	}
	
	/**
	 * 跳转到新增用户页面。
	 * 
	 * @return create
	 */
	public String create(){
		
		return "create";
	}
	
	/**
	 * 新增用户。
	 * 
	 * @return 成功时为查询结果，失败时为create
	 */
	public String doCreate(){

		User loginUser = PureUtils.getUser();
		if (null != user)
		{
			try
			{
				// A new user always starts in the UNMODIFY password state and is recorded as
				// created by the logged-in user.
				user.setPwdState(PureUtils.PasswordState.UNMODIFY.getKey());
				user.setCreater(loginUser);

				PureUtils.isAdmin(user.getUserId());
				
				//如果从外面传入的用户所在组织机构的ID值为空，则新增用户属于当前用户的组织结构。
				if(StringUtils.isBlank(orgId)&&loginUser.getOrg()!=null){
					orgId = loginUser.getOrg().getOrgId();
				}
				// If neither the request nor the logged-in user supplies an organization, no org
				// is set on the user here.
				if(StringUtils.isNotBlank(orgId)){
					user.setOrg(orgService.findById(orgId));
				}
				// The user is saved before its extension attributes, which are stored under
				// user.getUserId().
				userService.save(user, false);
				userExtService.saveByUserId(user.getUserId(), userExtMap);
				addActionMessage("新增用户成功。【姓名："+user.getUserName()+"，登录用户名："+user.getLoginId()+"】");
				logger.info("用户：{}，操作：新增用户-{}，操作成功。", loginUser.getUserId(), user.getUserId());
				// Success shows the list; the orgId defaulted above also filters it. A
				// DataAccessException leaves the bound form data in place and returns to "create".
				return execute();
			}
			catch (DataAccessException dae)
			{
				dae.printStackTrace();
				addActionError("新增用户失败，请重试。错误原因："+dae.getMostSpecificCause());
				logger.info("用户：{}，操作：新增用户-{}，失败原因：{}。", loginUser.getUserId(), user.getUserId(), dae.getMostSpecificCause());
			}	
		}
		else
		{
			addActionError("新增用户失败，请重试。错误原因：用户不能为空。");
			logger.info("用户：{}，操作：新增用户，失败原因：{}。", loginUser.getUserId(), "用户不能为空");
		}

		return "create";
	}
	
	/**
	 * 跳转到修改页面。
	 * 
	 * @return update，失败时为查询结果
	 */
	public String update(){
		
		if (null != id)
		{
			try{				
				// Loads the user and its extension attributes for the edit form. A missing id or a
				// data error falls back to the list with an error.
				user = userService.get(id);
				userExtMap = userExtService.getExtAsMap(id);				
				return "update";
			}catch(DataAccessException dae){
				dae.printStackTrace();
				addActionError("修改用户失败，请重试。错误原因："+dae.getMostSpecificCause());
			}
			
		}
		else
		{
			addActionError("修改用户失败，请重试。错误原因：用户不能为空。");
		}
		return execute();
	}
	
	/**
	 * 修改用户。
	 * 
	 * @return 成功时为查询结果，失败时为update或查询结果
	 */
	public String doUpdate(){
		
		User loginUser = PureUtils.getUser();
		// A user without an id cannot be updated and goes back to the list. A blank login id
		// instead returns to the edit form.
		if (null != user&&null!=user.getUserId())
		{			
			if(StringUtils.isNotBlank(user.getLoginId())){
				try{
					//如果从外面传入的用户所在组织机构的ID值为空，则用户属于当前用户的组织结构。
					if(StringUtils.isBlank(orgId)&&loginUser.getOrg()!=null){
						orgId = loginUser.getOrg().getOrgId();
					}
					if(StringUtils.isNotBlank(orgId)){
						user.setOrg(orgService.findById(orgId));
					}
					userService.update(user);
					// The user's stored extension attributes are deleted before the submitted map
					// is saved, so the map takes their place instead of merging with them.
					userExtService.deleteByUserIds(new Long[]{user.getUserId()});
					userExtService.saveByUserId(user.getUserId(), userExtMap);
					addActionMessage("修改用户成功。【姓名："+user.getUserName()+"，登录用户名："+user.getLoginId()+"】");
					logger.info("用户：{}，操作：修改用户-{}，操作成功。", loginUser.getUserId(), user.getUserId());
					return execute();					
				}catch(DataAccessException dae){
					dae.printStackTrace();
					addActionError("修改用户失败，请重试。错误原因："+dae.getMessage());
					logger.info("用户：{}，操作：修改用户-{}，失败原因：{}。", loginUser.getUserId(), user.getUserId(), dae.getMessage());					
					// A data error returns to the edit form, not the list, so the user can retry
					// with the entered values.
					return "update";
				}
			}
			else{
				addActionError("修改用户失败，请重试。错误原因：用户登陆ID不能为空。");
				logger.info("用户：{}，操作：修改用户，失败原因：{}。", loginUser.getUserId(), "用户登陆ID不能为空");
				return "update";
			}
			
		}
		else
		{
			addActionError("修改用户失败，请重试。错误原因：用户不能为空。");
			logger.info("用户：{}，操作：修改用户，失败原因：{}。", loginUser.getUserId(), "用户不能为空");
		}
		return execute();
	}
	
	/**
	 * 根据用户的主键标识，更新用户停/启用状态。
	 * 
	 * @return 查询结果
	 */
	public String updateUserState(){
		
		User loginUser = PureUtils.getUser();
		// All ids receive the same state in one service call. Missing ids or a missing state skip
		// the update.
		if (null != ids && ids.length > 0 && null != state)
		{
			userService.updateStateByUserId(state, ids);
			addActionMessage("用户状态更新成功。【用户编号为："+StringUtils.join(ids, "、")+"】");
			logger.info("用户：{}，操作：更新用户状态-{}，操作成功。", loginUser.getUserId(), StringUtils.join(ids, "、"));
		}
		else
		{
			addActionMessage("停用用户失败。用户为空");
			logger.info("用户：{}，操作：更新用户状态，失败原因：{}。", loginUser.getUserId(), "用户不能为空");
		}
		// Clearing state keeps execute() from filtering the list by the state just applied.
		state = null;
		return execute();
	}

	/**----------------------------------------------------------------------
	 * setters and getters
	 ---------------------------------------------------------------------*/
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public void setUserService(IUserService userService) {
		this.userService = userService;
	}

	public void setId(Long id) {
		this.id = id;
	}
	public void setIds(Long[] ids) {
		this.ids = ids;
	}
	public PagiParam getPagiParam() {
		return pagiParam;
	}
	public void setPagiParam(PagiParam pagiParam) {
		this.pagiParam = pagiParam;
	}
	public List<User> getDataList() {
		return dataList;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public Byte getState() {
		return state;
	}
	public void setState(Byte state) {
		this.state = state;
	}
	public String getSortCol() {
		return sortCol;
	}
	public void setSortCol(String sortCol) {
		this.sortCol = sortCol;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	public void setSex(Byte sex) {
		this.sex = sex;
	}
	public Byte getSex() {
		return sex;
	}
	public Map<String, List<String>> getUserExtMap() {
		return userExtMap;
	}
	public void setUserExtMap(Map<String, List<String>> userExtMap) {
		this.userExtMap = userExtMap;
	}
	public void setUserExtService(IUserExtService userExtService) {
		this.userExtService = userExtService;
	}
	public void setOrgService(IOrgService orgService) {
		this.orgService = orgService;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	/**
	 * 查询当前登录用户可见的组织树。
	 * 
	 * @return 树形组织结构的根节点
	 */
	public Org getTree(){
		User user = PureUtils.getUser();
		List<Org> treeList=null;	
			//获取当前登录用户的根组织节点ID。
			String rootId = orgService.getRootId(user);
			// rootId is fetched for both branches because treelizeOrg needs it as the root even
			// when an admin receives every organization.
			if(PureUtils.isAdmin(user.getUserId())){
				//登陆用户为管理员权限时，可查询所有组织结构。
				treeList = orgService.findAllOrg();
			}else{
				treeList = orgService.findTreeById(rootId);
			}
			//将查询结果组织成树形结构
			return orgService.treelizeOrg(treeList, rootId);		
	}
	public String getCreaterName() {
		return createrName;
	}
	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}
}
