/*
 * String constants shared by the framework: session attribute keys for the logged-in user and that
 * user's authorized URLs, an AJAX status key with its not-logged-in value, a page parameter name,
 * result names for login outcomes, and a custom portal marker.
 */
package com.lordavex.pure;

/**
 * @ClassName PureConstant
 * @Description PURE框架常量
 */
public class PureConstant {

	public static final String SESSION_LOGIN_USER                    =   "SESSION_PURE_LOGIN_USER";

	public static final String AJAX_LOGIN_STATUS                     =   "AJAX_LOGIN_STATUS";
	public static final String AJAX_STATUS_NO_LOGIN                  =   "NO_LOGIN";
	public static final String PAGE_PARAMETER_NAME                   =   "__PID";

	public static final String PAGE_LOGIN_FAIL                       =   "noLogin";
	public static final String PAGE_LOGIN_INPUT                      =   "login-input";
	public static final String PAGE_LOGIN_SUCCESS                    =   "login-success";
	public static final String CUSTOM_PORTAL_FROM_SIGN               =   "CUSTOM_PORTAL";

	public static final String SESSION_LOGIN_USER_AUTH_URLS          =   "SESSION_LOGIN_USER_AUTH_URLS";

}
