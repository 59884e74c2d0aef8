/*
 * Struts2 action for the user extension attribute configurations: it lists them for the current
 * tenant, checks whether an attribute code is taken, creates, edits and deletes them. The create
 * and edit forms need parentList, loaded by showMode and extCode, so every path that returns
 * "create" or "update" reloads it first. Before saving, a form with a code table has it checked by
 * calling getExtCandidates, and blank defaults are filled in. Each success ends in execute(), so
 * the result is the refreshed list.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.UserExtConf;
import com.lordavex.pure.service.IUserExtConfService;
import com.opensymphony.xwork2.ActionSupport;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.dao.DataAccessException;

/**
 * 用户扩展属性配置
 *
 */
public class UserExtConfAction extends ActionSupport
{
	private static final long serialVersionUID = 1L;
	
	//注入用户扩展属性配置服务
	private IUserExtConfService userExtConfService;
	//用户扩展属性配置表单对象
	private UserExtConf userExtConf = null;
	//扩展属性ID字段
	private String id = null;
	//多个扩展属性ID数组
	private String[] ids = null;
	//排序字段
	private String sortCol = null;
	//排序类型
	private String sortOrder = null;
	//分页参数
	private PagiParam pagiParam = null;
	
	//用户扩展属性配置查询属性字段 start
	//扩展属性字段
	private String extCode = null;
	//扩展属性名称
	private String extName = null;
	//查询结果
	private List<UserExtConf> dataList = null;
	//用户扩展属性配置查询属性字段 end
	
	//用户扩展属性配置显示模式
	private String showMode = null;
	//父扩展属性列表
	private List<UserExtConf> parentList = null;
	
	//默认值为“-1”
	private final String DEFAULT_VALUE = "-1";
	
	//默认描述为：全部
	private final String DEFAULT_DESC = "全部";
	
	/**
	 * 查询用户扩展属性配置信息
	 */
	public String execute() throws Exception
	{
		if(null == pagiParam)
			pagiParam = new PagiParam();
		// PureUtils.getTenantId() scopes the listing to the current tenant, on top of the optional
		// extCode/extName filters.
		dataList = userExtConfService.findToPage(extCode, extName, PureUtils.getTenantId(),
				sortCol, PureUtils.isAsc(sortOrder), pagiParam);
		return SUCCESS;
	}
	
	/**
	 * 根据用户扩展属性字段，判断用户扩展属性字段是否重复
	 */
	public String validUserExtConfId() throws Exception
	{
		// "true" only when no configuration exists for extCode; unlike the user check, the record
		// being edited is not excluded.
		userExtConf = userExtConfService.get(extCode);
		ServletUtils.sendAsText(Struts2Utils.getResponse(), null != userExtConf ? "false" : "true");
		return NONE;
	}
	
	/**
	 * 跳转到新增用户扩展属性配置页面
	 * @return create
	 * @throws Exception
	 */
	public String create() throws Exception
	{
		// parentList must be filled before the form renders, so every failure path in doCreate
		// returns through create().
		parentList = userExtConfService.getUserExtConfByShowMode(showMode, extCode);
		return "create";
	}
	
	/**
	 * 新增用户扩展属性
	 * @return 成功时为查询结果，失败时为create
	 * @throws Exception
	 */
	public String doCreate() throws Exception
	{
		// A null form goes back to the create form through create(), which reloads parentList.
		if (null == userExtConf)
		{
			addActionError("新增用户扩展属性失败，请重试。错误原因：用户扩展属性不能为空。");
			return create();
		}
		else if (StringUtils.isNotBlank(userExtConf.getCodeTable()))
		{
			try
			{
				// The candidates returned are discarded; the call only checks the code table, and
				// any exception aborts with its message.
				userExtConfService.getExtCandidates(userExtConf);
			}
			catch(Exception ex)
			{
				addActionError("新增用户扩展属性失败："+ ex.getMessage());
				return create();
			}
		}
		try
		{
			// Blank defaults become DEFAULT_VALUE "-1" and DEFAULT_DESC, e.g. an empty defaultDesc
			// is saved as "全部". The bound form object itself is changed.
			if (StringUtils.isBlank(userExtConf.getDefaultValue()))
				userExtConf.setDefaultValue(DEFAULT_VALUE);			
			if (StringUtils.isBlank(userExtConf.getDefaultDesc()))
				userExtConf.setDefaultDesc(DEFAULT_DESC);			
			
			userExtConfService.save(userExtConf);
			addActionMessage("新增用户扩展属性成功。【属性名："+userExtConf.getExtName()+"，属性字段："+userExtConf.getExtCode()+"】。");
			return execute();
		}
		catch(DataAccessException ex)
		{
			ex.printStackTrace();
			addActionError("新增用户扩展属性失败，请重试。错误原因："+ex.getMostSpecificCause());
		}

		// Reached only after a DataAccessException on save; the form is shown again with
		// parentList reloaded.
		return create();
	}
	
	/**
	 * 跳转到修改用户扩展属性配置页面
	 * @return update
	 * @throws Exception
	 */
	public String update() throws Exception
	{
		parentList = userExtConfService.getUserExtConfByShowMode(showMode, extCode);
		// The record is loaded by id, and parentList by showMode and extCode, both for the edit
		// form.
		userExtConf = userExtConfService.get(id);
		return "update";
	}
	
	/**
	 * 修改用户扩展属性
	 * @return 成功时为查询结果，失败时为update或查询结果
	 * @throws Exception
	 */
	public String doUpdate() throws Exception
	{
		if (null == userExtConf)
		{
			addActionError("修改用户扩展属性失败，请重试。错误原因：用户扩展属性不能为空。");
			// A null form in doUpdate goes to the list, not back to the edit form.
			return execute();
		}
		else if (StringUtils.isNotBlank(userExtConf.getCodeTable()))
		{
			try
			{
				userExtConfService.getExtCandidates(userExtConf);
			}
			catch(DataAccessException ex)
			{
				// Returning "update" directly skips update(), so parentList is reloaded here. A
				// DataAccessException reports its most specific cause; other exceptions report
				// their message.
				parentList = userExtConfService.getUserExtConfByShowMode(showMode, extCode);
				addActionError("修改用户扩展属性失败："+ ex.getMostSpecificCause());
				return "update";
			}
			catch(Exception ex)
			{
				parentList = userExtConfService.getUserExtConfByShowMode(showMode, extCode);
				addActionError("修改用户扩展属性失败："+ ex.getMessage());
				return "update";
			}
		}
		try
		{
			if (StringUtils.isBlank(userExtConf.getDefaultValue()))
				userExtConf.setDefaultValue(DEFAULT_VALUE);			
			if (StringUtils.isBlank(userExtConf.getDefaultDesc()))
				userExtConf.setDefaultDesc(DEFAULT_DESC);
			
			userExtConfService.update(userExtConf);
			addActionMessage("修改用户扩展属性成功。【属性名："+userExtConf.getExtName()+"，属性字段："+userExtConf.getExtCode()+"】。");
			return execute();
		}
		catch(DataAccessException ex)
		{
			ex.printStackTrace();
			// parentList is reloaded for the same reason before falling through to "update".
			parentList = userExtConfService.getUserExtConfByShowMode(showMode, extCode);
			addActionError("修改用户扩展属性失败，请重试。错误原因："+ex.getMostSpecificCause());
		}

		return "update";
	}
	
	/**
	 * 删除用户扩展属性
	 * @return 查询结果
	 * @throws Exception
	 */
	public String delete() throws Exception
	{
		// Null or empty ids skip the delete and go to the list with an error.
		if(ArrayUtils.isEmpty(ids))
		{
			addActionError("删除用户扩展属性失败，请重试。错误原因：用户扩展属性不能为空。");
			return execute();
		}
		try
		{
			// All ids go to deleteAll in one call. The success message lists them joined by "、";
			// success and failure both end with the refreshed list.
			userExtConfService.deleteAll(ids);
			addActionMessage("删除扩展属性配置成功。【属性字段为："+StringUtils.join(ids,"、")+"】。");
		}
		catch(DataAccessException de)
		{
			de.printStackTrace();
			addActionError("删除用户扩展属性失败，请重试。错误原因："+de.getMostSpecificCause());
		}
		return execute();
	}
	
	
	/**
	 * 用于Spring注入操作对象的Service方法
	 * @param userExtConfService
	 */
	public void setUserExtConfService(IUserExtConfService userExtConfService)
	{
		this.userExtConfService = userExtConfService;
	}
	/**
	 * @return the sortCol
	 */
	public String getSortCol()
	{
		return sortCol;
	}
	/**
	 * @param sortCol the sortCol to set
	 */
	public void setSortCol(String sortCol)
	{
		this.sortCol = sortCol;
	}
	/**
	 * @return the sortOrder
	 */
	public String getSortOrder()
	{
		return sortOrder;
	}
	/**
	 * @param sortOrder the sortOrder to set
	 */
	public void setSortOrder(String sortOrder)
	{
		this.sortOrder = sortOrder;
	}

	/**
	 * @return the pagiParam
	 */
	public PagiParam getPagiParam()
	{
		return pagiParam;
	}

	/**
	 * @param pagiParam the pagiParam to set
	 */
	public void setPagiParam(PagiParam pagiParam)
	{
		this.pagiParam = pagiParam;
	}

	/**
	 * @return the extCode
	 */
	public String getExtCode()
	{
		return extCode;
	}

	/**
	 * @param extCode the extCode to set
	 */
	public void setExtCode(String extCode)
	{
		this.extCode = extCode;
	}

	/**
	 * @return the extName
	 */
	public String getExtName()
	{
		return extName;
	}

	/**
	 * @param extName the extName to set
	 */
	public void setExtName(String extName)
	{
		this.extName = extName;
	}

	/**
	 * @return the dataList
	 */
	public List<UserExtConf> getDataList()
	{
		return dataList;
	}

	/**
	 * @param ids the ids to set
	 */
	public void setIds(String[] ids)
	{
		this.ids = ids;
	}

	/**
	 * @return the userExtConf
	 */
	public UserExtConf getUserExtConf()
	{
		return userExtConf;
	}

	/**
	 * @param userExtConf the userExtConf to set
	 */
	public void setUserExtConf(UserExtConf userExtConf)
	{
		this.userExtConf = userExtConf;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id)
	{
		this.id = id;
	}
	
	/**
	 * @return showMode
	 */
	public String getShowMode() {
		return showMode;
	}
	
	/**
	 * @param showMode the showMode to set
	 */
	public void setShowMode(String showMode) {
		this.showMode = showMode;
	}
	
	/**
	 * @return parentList
	 */
	public List<UserExtConf> getParentList() {
		// parentList has no setter; create(), update() and doUpdate's failure paths fill it.
		return parentList;
	}

	
}
