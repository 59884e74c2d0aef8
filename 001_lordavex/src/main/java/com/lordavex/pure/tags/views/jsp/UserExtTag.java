/*
 * A JSP tag that creates a UserExtComponent for the current request. It copies its prefix and
 * tenantid attributes into it before the component reads its configuration and renders the userExt
 * template.
 */
package com.lordavex.pure.tags.views.jsp;

import com.lordavex.pure.tags.components.UserExtComponent;
import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

/**
 * 动态显示userExt属性
 */
public class UserExtTag extends ComponentTagSupport {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 渲染
	 */
	public Component getBean(ValueStack stack, HttpServletRequest request,
			HttpServletResponse response) {
		return new UserExtComponent(stack, request, response);
	}

	/**
	 * 向渲染类传递参数
	 */
	@Override
	protected void populateParams() {
		// Struts calls this after getBean, so the component already exists here.
		UserExtComponent c = (UserExtComponent)getComponent();
		
		c.setPrefix(prefix);
		c.setTenantid(tenantid);
	}

	private String prefix = null;
	private String tenantid = null;

	/**
	 * 设置userExt属性的前缀
	 * @param prefix 前缀
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * 设置租户ID
	 * @param tenantid 租户ID
	 */
	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}

}
