/*
 * Contract for a user account: login id, password, display name, numeric id, email, registration
 * and update dates, state and tenant id. It extends Serializable, so implementations must be
 * serializable.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Date;

/**   
 * @Description: IUser接口
 */
public interface IUser extends Serializable{

	public String getLoginId();

	public void setLoginId(String loginId);

	public String getPassword();

	public void setPassword(String password);

	public String getUserName();

	public void setUserName(String userName);

	public Long getUserId();

	public void setUserId(Long userId);

	public String getEmail();

	public void setEmail(String email);

	public void setRegDate(Date regDate);

	public Date getRegDate();

	public Date getUpdateDate() ;

	public void setUpdateDate(Date updateDate);

	/**
	 * State has a getter but no setter here, so code typed as IUser can read it but not change it.
	 */
	public Byte getState();

	public String getTenantId();

	public void setTenantId(String tenantId);
	
}
