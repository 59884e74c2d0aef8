/*
 * Adapts single sign-on for an OA system. A request with no logged-in user but an iv-user header
 * naming a known account is forwarded to a login page. The page receives that account's id and
 * stored password as request attributes. Every other request falls through to the inherited
 * SSOFilter.doFilter, as does any request whose lookup finds no account.
 */
package com.lordavex.pure.extend.filter;

import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.User;
import com.lordavex.sso.client.SSOFilter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

/**
 * 用于OA单点登录适配
 * 
 * 
 */
public class OASSOFilter extends SSOFilter {
	
	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
			throws IOException, ServletException {
		 HttpServletResponse response = (HttpServletResponse) servletResponse;
		  HttpServletRequest request = (HttpServletRequest) servletRequest;
		
		  // The P3P compact policy header is set before any branch, so forwarded responses carry
		  // it too.
		  response.setHeader("P3P", "CP='IDC DSP COR ADM DEVi TAIi PSA PSD IVAi IVDi CONi HIS OUR IND CNT'");
		
		  if(null == PureUtils.getUser(request)){
			  // only the header that the sign-on proxy sets is trusted, and only for an existing account
			  String  iUser = request.getHeader("iv-user");
			  User user = StringUtils.isBlank(iUser) ? null : PureUtils.getUserService().getByLoginId(iUser);
			  if(null != user){
				  request.setAttribute("3rduser", iUser);
				  request.setAttribute("3rdpass", user.getPassword());
				  request.getRequestDispatcher("/WEB-INF/view/extend/OALogin.jsp").forward(request,response);
				  // Returning after the forward ends this filter's work for the request:
				  // super.doFilter and the rest of the chain are not reached.
				  return;
			  }
		  }
		 super.doFilter(servletRequest, servletResponse, chain);
		
	}
	
}
