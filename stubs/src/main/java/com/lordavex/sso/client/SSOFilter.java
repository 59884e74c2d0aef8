package com.lordavex.sso.client;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Stand-in for the outside sign-on client library's filter (no sign-on server exists here).
 * doFilter asks preFilter, which a subclass may override, and goes on down the chain;
 * this stand-in's own preFilter lets every request through.
 */
public class SSOFilter implements Filter {

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		if (preFilter(request, response)) {
			chain.doFilter(request, response);
		}
	}

	protected boolean preFilter(ServletRequest request, ServletResponse response) {
		return true;
	}

	public void destroy() {
	}
}
