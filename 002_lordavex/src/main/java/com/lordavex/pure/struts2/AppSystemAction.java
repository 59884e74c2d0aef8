/*
 * A Struts2 action that lists, checks, creates, updates and deletes application-system records
 * through IAppSystemService. Request parameters reach the fields through the setters. Each write
 * handler reads those fields, calls the service, and records an action message or error plus a log
 * line. Most handlers then return execute(), which rebuilds dataList for the list view from the
 * filter, sort and page fields, so the list is redisplayed after each change.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.AppSystem;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IAppSystemService;
import com.opensymphony.xwork2.ActionSupport;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

public class AppSystemAction extends ActionSupport {
	private static final long serialVersionUID = 1L;

	/**
	 * Injected through setAppSystemService, and used by every handler except create.
	 */
	private IAppSystemService appSystemService = null;

	/**
	 * Bound from the form in doCreate and doUpdate; filled from the service in update and
	 * validAppSystemId so the view can read the loaded record.
	 */
	private AppSystem appSystem = null;

	/**
	 * A single code, read by validAppSystemId and update; delete reads its codes from ids instead.
	 */
	private String id = null;

	private String[] ids = null;

	private String sortCol = null;

	private String sortOrder = null;

	/**
	 * Stays null until the request binds it; execute then creates a default one so the query
	 * always receives a page object.
	 */
	private PagiParam pagiParam = null;

	private String appSystemId = null;

	private String appSystemName = null;

	private List<AppSystem> dataList = null;

	// 日志
	private Logger logger = LoggerFactory.getLogger(AppSystemAction.class);

	/**
	 * Filters by appSystemId and appSystemName and sorts by sortCol, with the direction taken from
	 * PureUtils.isAsc(sortOrder). The resulting page is stored in dataList.
	 */
	public String execute() {
		if (null == pagiParam) {
			pagiParam = new PagiParam();
		}

		dataList = appSystemService.findToPage(appSystemId, appSystemName, sortCol, PureUtils.isAsc(sortOrder), pagiParam);

		return SUCCESS;
	}

	// 验证系统编码
	public String validAppSystemId() {
		// Writes the plain text "false" when a record with this code already exists and "true"
		// when none is found. NONE is returned because the response body has already been written,
		// so no view is rendered.
		appSystem = appSystemService.get(id);

		ServletUtils.sendAsText(Struts2Utils.getResponse(), (null != appSystem ? "false" : "true"));
		return NONE;
	}

	// 新增
	public String create() {
		// Only selects the create view; nothing is loaded.
		return "create";
	}

	// 新增
	public String doCreate() {
		// 获取当前登录用户
		User loginUser = PureUtils.getUser();

		// A null appSystem means no form fields were bound. The error path falls through to
		// create(), which redisplays the form.
		if (null != appSystem) {
			try {
				// Only DataAccessException is caught. Its most specific cause is shown to the user
				// and logged, and control drops to create() so the entered values stay on the
				// form.
				appSystemService.save(appSystem);
				addActionMessage("新增应用系统成功。【系统名称：" + appSystem.getAppSystemName() + "，系统编码字段：" + appSystem.getAppSystemId() + "】");
				// 写入日志
				logger.info("用户：{}，操作：新增应用系统-{}，操作成功。", loginUser.getUserId(), appSystem.getAppSystemId());
				return execute();
			} catch (DataAccessException e) {
				e.printStackTrace();
				addActionError("新增应用系统失败，请重试。错误原因：" + e.getMostSpecificCause());
				// 写入日志
				logger.info("用户：{}，操作：新增应用系统-{}，失败原因：{}。", new Object[] { loginUser.getUserId(), appSystem.getAppSystemId(), e.getMostSpecificCause() });
			}
		} else {
			addActionError("新增应用系统失败，请重试。错误原因：应用系统不能为空。");
			// 写入日志
			logger.info("用户：{}，操作：新增应用系统，失败原因：{}。", loginUser.getUserId(), "应用系统不能为空");
		}

		return create();
	}

	// 修改
	public String update() {
		// Loads the record so the edit form is prefilled.
		appSystem = appSystemService.get(id);
		return "update";
	}

	// 修改
	public String doUpdate() {
		// 获取当前登录用户
		User loginUser = PureUtils.getUser();

		// The update proceeds only when a record was bound and it carries its code; otherwise an
		// error is added and the list is shown.
		if (null != appSystem && null != appSystem.getAppSystemId()) {
			try {
				appSystemService.update(appSystem);
				addActionMessage("修改应用系统成功。【系统名称：" + appSystem.getAppSystemName() + "，系统编码字段：" + appSystem.getAppSystemId() + "】");
				// 写入日志
				logger.info("用户：{}，操作：修改应用系统-{}，操作成功。", loginUser.getUserId(), appSystem.getAppSystemId());
				return execute();
			} catch (DataAccessException e) {
				e.printStackTrace();
				addActionError("修改应用系统失败，请重试。错误原因：" + e.getMostSpecificCause());
				// 写入日志
				logger.info("用户：{}，操作：修改应用系统-{}，失败原因：{}。", new Object[] { loginUser.getUserId(), appSystem.getAppSystemId(), e.getMostSpecificCause() });
			}

			// Reached only after a data-access failure: the edit form is shown again with the
			// submitted values.
			return "update";
		} else {
			addActionError("修改应用系统失败，请重试。错误原因：应用系统不能为空。");
			// 写入日志
			logger.info("用户：{}，操作：修改应用系统，失败原因：{}。", loginUser.getUserId(), "应用系统不能为空");
		}

		return execute();
	}

	// 删除
	public String delete() {
		// 获取当前登录用户
		User loginUser = PureUtils.getUser();

		// Null or empty ids is reported as an error without calling the service, and the list is
		// reloaded in both cases. For example, ids {"A","B"} gives the message "A、B" and the log
		// text "A,B".
		if (null != ids && ids.length > 0) {
			try {
				appSystemService.deleteAll(ids);
				addActionMessage("删除应用系统成功。【应用系统编码为：" + StringUtils.join(ids, "、") + "】");
				// 写入日志
				logger.info("用户：{}，操作：删除应用系统-[{}]，操作成功。", loginUser.getUserId(), StringUtils.join(ids, ","));
			} catch (DataAccessException e) {
				e.printStackTrace();
				addActionError("删除应用系统失败，请重试。错误原因：" + e.getMostSpecificCause());
				// 写入日志
				logger.info("用户：{}，操作：删除应用系统-[{}]，失败原因：{}。", new Object[] { loginUser.getUserId(), StringUtils.join(ids, ","), e
					.getMostSpecificCause() });
			}
		} else {
			addActionError("删除应用系统失败，请重试。错误原因：请至少选择一个应用系统。");
			// 写入日志
			logger.info("用户：{}，操作：删除应用系统，失败原因：{}", loginUser.getUserId(), "至少选择一个应用系统");
		}

		return execute();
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

	public PagiParam getPagiParam() {
		return pagiParam;
	}

	public void setPagiParam(PagiParam pagiParam) {
		this.pagiParam = pagiParam;
	}

	public String getAppSystemId() {
		return appSystemId;
	}

	public void setAppSystemId(String appSystemId) {
		this.appSystemId = appSystemId;
	}

	public List<AppSystem> getDataList() {
		return dataList;
	}

	public AppSystem getAppSystem() {
		return appSystem;
	}

	public void setAppSystem(AppSystem appSystem) {
		this.appSystem = appSystem;
	}

	public String getAppSystemName() {
		return appSystemName;
	}

	public void setAppSystemName(String appSystemName) {
		this.appSystemName = appSystemName;
	}

	public void setAppSystemService(IAppSystemService appSystemService) {
		this.appSystemService = appSystemService;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}

}
