/*
 * Keeps the Spring application context in a static field once the container calls
 * setApplicationContext on this bean, then serves bean lookups by name from static methods. It
 * also exposes the request bound to the current thread.
 */
package com.lordavex.commons.spring;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @Description: 持有Spring上下文，按名取得Bean
 */
public class SpringUtils implements ApplicationContextAware {

	/**
	 * Null until the container injects the context, so a getBean call made before then throws
	 * NullPointerException.
	 */
	private static ApplicationContext context = null;

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		// Although this is an instance method, it writes the static field, so the last context to
		// set it is the one every caller uses.
		context = applicationContext;
	}

	public static Object getBean(String name) {
		return context.getBean(name);
	}

	public static <T> T getBean(String name, Class<T> type) {
		// Passing the type lets Spring check the bean against it, instead of the caller casting.
		return context.getBean(name, type);
	}

	/**
	 * 当前线程的请求（由RequestContextListener绑定），没有时为null
	 */
	public static HttpServletRequest getRequest() {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		return null == attributes ? null : attributes.getRequest();
	}
}
