/*
 * Serves the organization tree page and an Ajax check on organization ids, handing both lookups to
 * the injected org service. The request sets id before validOrgId runs, and execute fills root,
 * which the page reads through getRoot.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Org;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IOrgService;
import com.opensymphony.xwork2.ActionSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 组织机构树控制器类
 * 
 */
public class OrgAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	private IOrgService orgService = null;

	public void setOrgService(IOrgService orgService) {
		this.orgService = orgService;
	}

	private Org org = null;

	private String id = null;

	private String root = null;

	private Logger logger = LoggerFactory.getLogger(OrgAction.class.getName());

	/**
	 * 构造函数
	 */
	public OrgAction() {
	}

	/**
	 * 转向左侧菜单树的页面
	 */
	public String execute() {
		User user = PureUtils.getUser();
		this.root = this.orgService.getRootId(user);
		return SUCCESS;
	}

	/**
	 * 校验ORG_ID是否已存在
	 * 
	 * @return
	 */
	public String validOrgId() {
		// Writes the text "true" when no org has this id, so the id is still free, and "false"
		// when one exists. NONE stops Struts from rendering a view after the response body has
		// been written.
		this.org = this.orgService.findById(id);
		ServletUtils
				.sendAsText(Struts2Utils.getResponse(), null != org ? "false"
						: "true");
		return NONE;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getRoot() {
		return root;
	}

}
