/*
 * Saves a visit record with the current user, the resource id and the time. This happens only when
 * the request carries the page parameter holding the resource-tree id and the action does not
 * implement SkipLog. Requests without that parameter are not logged, and the invocation proceeds
 * afterwards in every case.
 */
package com.lordavex.pure.interceptor;

import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureConstant;
import com.lordavex.pure.PureUtils;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 访问日志拦截器: 记录用户、资源ID及访问时间,不将前台参数入库
 * 要跳过某类或某方法的访问记录，必须让其继承SkipLog接口
 * 
 */
public class VisitLogInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 1L;

	@Override
	public String intercept(ActionInvocation ai) throws Exception {
		//以资源树里面的ID(__PID参数)作为记录依据
		if(!(ai.getAction() instanceof SkipLog)){
			HttpServletRequest request = Struts2Utils.getRequest();
			
			String resourcesId = Struts2Utils.getRequest().getParameter(PureConstant.PAGE_PARAMETER_NAME);
			if(StringUtils.isNotBlank(resourcesId)){
				PureUtils.getLogVisitService().save(PureUtils.getUser(request), resourcesId, new Date());
			}
		}
		return ai.invoke();
	}
}
