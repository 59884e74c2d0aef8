/*
 * Declares the request-based login cycle: finding and checking the authenticated User, logging in
 * by User or by loginId, checks for activity and time-out, and logout. Only logoutOverUnActive and
 * isLoginLocked declare DataAccessException.
 */
package com.lordavex.pure.service;

import com.lordavex.pure.domain.User;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.dao.DataAccessException;

public interface IAuthentication {

    User getAuthUser(HttpServletRequest request);

    boolean auth(HttpServletRequest request);

    void login(HttpServletRequest request, User user);

    boolean loginByLoginId(HttpServletRequest request, String loginId);

    boolean checkActive(HttpServletRequest request);

    boolean checkOverTime(HttpServletRequest request);

    void logout(HttpServletRequest request);

    /**
     * This overload works from a bare session id, so no request is needed.
     */
    void logout(String sessionId);

    int logoutOverUnActive() throws DataAccessException;

    boolean isLoginLocked(Date lockDate) throws DataAccessException;

}
