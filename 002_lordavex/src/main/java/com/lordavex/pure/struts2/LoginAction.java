/*
 * Handles the login form. validateUser checks in turn that loginId and password are present, that
 * the credentials match and that the user's state is set and not OFF. On success
 * authentication.login records the user for this request and the login-success result is returned.
 * Otherwise input runs, and msg carries the reason to the page.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureConstant;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.interceptor.SkipAuth;
import com.lordavex.pure.service.IAuthentication;
import com.lordavex.pure.service.IUserService;

import org.apache.commons.lang.StringUtils;

/**
 * 系统登录
 *
 */
public class LoginAction implements SkipAuth
{
    private String loginId = null;
    private String password = null;
    private String msg = null;

    private IUserService userService = null;
    private IAuthentication authentication = null;

    public String execute() throws Exception
    {
        User user = validateUser();
        if (null != user)
        {
            authentication.login(Struts2Utils.getRequest(), user);
            return PureConstant.PAGE_LOGIN_SUCCESS;
        }
        // Failure goes through input, so a request that is already authenticated still lands on
        // the success page.
        return input();
    }

    public String input()
    {
        // An already-authenticated request skips the form and goes to the success page.
        if (null != authentication.getAuthUser(Struts2Utils.getRequest()))
        {
            return PureConstant.PAGE_LOGIN_SUCCESS;
        }
        return "input";
    }

    /**
     * Checks stop at the first failure, which sets msg and returns null; only a fully valid,
     * enabled user is returned.
     */
    protected User validateUser()
    {
        if (StringUtils.isBlank(loginId))
        {
            msg = "用户名不能为空";
            return null;
        }
        if (StringUtils.isBlank(password))
        {
            msg = "密码不能为空";
            return null;
        }
        User user = userService.validateByLoginId(loginId, password, false);
        if (null == user)
        {
            msg = "用户名或密码错误";
            return null;
        }
        // A null state counts as not enabled; only a non-null state different from the OFF key
        // passes.
        if (null != user.getState() && user.getState().byteValue() != PureUtils.State.OFF.getKey())
        {
            return user;
        }
        msg = "用户未启用";
        return null;
    }

    public String getLoginId()
    {
        return loginId;
    }

    public void setLoginId(String loginId)
    {
        this.loginId = loginId;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setUserService(IUserService userService)
    {
        this.userService = userService;
    }

    public void setAuthentication(IAuthentication authentication)
    {
        this.authentication = authentication;
    }

}
