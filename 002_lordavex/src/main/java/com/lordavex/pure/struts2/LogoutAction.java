/*
 * Ends the current login by passing the request to IAuthentication.logout, then returns the
 * login-input result so the login form shows again.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureConstant;
import com.lordavex.pure.interceptor.SkipAuth;
import com.lordavex.pure.service.IAuthentication;

/**
 * 系统注销
 *
 */
public class LogoutAction implements SkipAuth
{
    private IAuthentication authentication = null;

    public String execute() throws Exception
    {
        authentication.logout(Struts2Utils.getRequest());
        return PureConstant.PAGE_LOGIN_INPUT;
    }

    public void setAuthentication(IAuthentication authentication)
    {
        this.authentication = authentication;
    }

}
