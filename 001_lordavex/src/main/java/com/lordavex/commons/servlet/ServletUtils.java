/*
 * Writes JSON or plain-text response bodies with UTF-8 and no-cache headers through one shared
 * private writer, and reads the client address from a request, preferring the first
 * X-Forwarded-For entry.
 */
package com.lordavex.commons.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @Description: Servlet输出工具；输出后不提交response，之后仍可渲染页面
 */
public class ServletUtils {

	public static void sendAsJson(HttpServletResponse response, String text) {
		send(response, "application/json;charset=UTF-8", text);
	}

	public static void sendAsText(HttpServletResponse response, String text) {
		send(response, "text/plain;charset=UTF-8", text);
	}

	private static void send(HttpServletResponse response, String contentType, String text) {
		// The content type is set before getWriter is called, since the servlet API fixes the
		// writer's character encoding at that point.
		response.setContentType(contentType);
		response.setHeader("Cache-Control", "no-cache");
		try {
			// A null text writes an empty body; an IOException is rethrown unchecked as
			// IllegalStateException.
			response.getWriter().write(null == text ? "" : text);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 客户端IP，经代理时取X-Forwarded-For的第一个地址
	 */
	public static String getRequestIpAddr(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		// A missing, blank or literal "unknown" header falls back to the connection's remote
		// address.
		if (null == ip || ip.trim().length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			return request.getRemoteAddr();
		}
		// Only the first comma-separated entry is kept, trimmed; a header of "first, second"
		// yields "first".
		return ip.split(",")[0].trim();
	}
}
