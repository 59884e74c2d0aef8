/*
 * Collects the framework's shared constants, code-and-label enums and static helpers for looking
 * up services, finding the current user and formatting values. Each enum pairs a key with a
 * Chinese display label, and the public static arrays hold those constants in declaration order
 * for building option lists. The service getters fetch a named bean from SpringUtils on every
 * call. The user helpers go through getAuthentication() to resolve the logged-in user from an HTTP
 * request, taking the request from Struts2Utils and falling back to SpringUtils. Admin and lock
 * decisions read SystemConfigProperty, so the systemConfig bean must exist before the first such
 * call.
 */
package com.lordavex.pure;

import com.lordavex.commons.spring.SpringUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.domain.AppSystem;
import com.lordavex.pure.domain.IUser;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IAppSystemService;
import com.lordavex.pure.service.IAuthentication;
import com.lordavex.pure.service.IEncrypt;
import com.lordavex.pure.service.ILogEnterService;
import com.lordavex.pure.service.IOperationTypeService;
import com.lordavex.pure.service.IResourcesService;
import com.lordavex.pure.service.IRolePermissionService;
import com.lordavex.pure.service.IRoleService;
import com.lordavex.pure.service.ITenantService;
import com.lordavex.pure.service.IUserExtConfService;
import com.lordavex.pure.service.IUserExtService;
import com.lordavex.pure.service.IUserPermissionService;
import com.lordavex.pure.service.IUserRoleService;
import com.lordavex.pure.service.IUserService;
import com.lordavex.pure.service.IVisitLogService;
import com.lordavex.pure.service.impl.UrlService;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * <B>Module: </B>PureUtils
 * <B>Description: Pure框架公共工具类</B>
 */
@SuppressWarnings("unchecked")
public class PureUtils {

	/**
	 * read:查看
	 */
	public static final String AUTH_READ = "READ";
	/**
	 * create:新增
	 */
	public static final String AUTH_CREATE = "CREATE";
	/**
	 * update:修改
	 */
	public static final String AUTH_UPDATE = "UPDATE";
	/**
	 * delete:删除
	 */
	public static final String AUTH_DELETE = "DELETE";
	/**
	 * authorization:授权
	 */
	public static final String AUTH_AUTH = "AUTH";

	/**
	 * 角色授权
	 */
	public static final byte AUTH_ROLE = 1;
	/**
	 * 用户授权
	 */
	public static final byte AUTH_USER = 2;

	/*应用系统*/

	/**
	 * 应用系统是否发布状态
	 */
	public enum postState {
		/**
		 * 发布
		 */
		ON((byte) 1, "已发布"),
		/**
		 * 未发布
		 */
		OFF((byte) 0, "未发布");

		/**
		 * key is the byte code for the publish state and value its display label; the setters
		 * change the one shared enum constant for every caller in the JVM.
		 */
		private byte key;
		private String value;

		postState(byte key, String value) {
			this.key = key;
			this.value = value;
		}

		public byte getKey() {
			return key;
		}

		public void setKey(byte key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	};

	/**
	 * Filled once from values(), so every reader shares this single array instance and any write
	 * to an element is seen by all of them.
	 */
	public static final postState postStateOpts[] = postState.values();

	/**
	 * 密码有效期
	 */
	public enum pwdValidState {

		/**
		 * 永久
		 */
		FOREVER((byte) 0, "永久"),
		/**
		 * 一年
		 */
		ONTYEAR((byte) 1, "一年"),
		/**
		 * 一个月
		 */
		ONEMONTH((byte) 2, "一个月"),
		/**
		 * 一周
		 */
		ONEWEEK((byte) 3, "一周"),
		/**
		 * 一天
		 */
		ONEDAY((byte) 4, "一天");

		/**
		 * Keys 0 to 4 are the same integer codes that isPwdValid switches on, so changing a key
		 * here without changing the switch breaks the match.
		 */
		private byte key;
		private String value;

		pwdValidState(byte key, String value) {
			this.key = key;
			this.value = value;
		}

		public byte getKey() {
			return key;
		}

		public void setKey(byte key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	};

	public static final pwdValidState pwdValidStateOpts[] = pwdValidState.values();

	/**
	 * 检查密码有效期
	 * 
	 * @param pwdUpdateDate
	 * @param pwdValidState
	 * @return
	 */
	public static boolean isPwdValid(Date pwdUpdateDate, int pwdValidState) {
		// Adds the period chosen by pwdValidState to the last password change and checks that the
		// current time is still before that deadline; for example, with state 3 and change time T
		// the password is valid until T plus seven days.
		Calendar cal = Calendar.getInstance();
		cal.setTime(pwdUpdateDate);
		switch (pwdValidState) {
		case 0:
			// State 0 skips the date arithmetic entirely, so the change date is not read after
			// being set on the calendar.
			return true;// 永久
		case 1:
			cal.add(Calendar.YEAR, 1);// 一年
			break;
		case 2:
			cal.add(Calendar.MONTH, 1);// 一个月
			break;
		case 3:
			// Calendar.add with WEEK_OF_MONTH moves the time forward by seven days and rolls into
			// the next month when needed.
			cal.add(Calendar.WEEK_OF_MONTH, 1);// 一周
			break;
		case 4:
			// Calendar.add with DAY_OF_WEEK moves the time forward by one day.
			cal.add(Calendar.DAY_OF_WEEK, 1);// 一天
			break;
		default:
			// Any code outside 0 to 4, such as 5 or -1, is reported as not valid.
			return false;
		}
		// The comparison is strict, so a deadline equal to the current millisecond already counts
		// as expired.
		return new Date().before(cal.getTime());
	}

	// ///////////////////////////////////////////
	// ////// Role
	// ///////////////////////////////////////////
	/**
	 * 角色、用户启用状态(返回状态)
	 */
	public enum State {
		/**
		 * 启用
		 */
		ON((byte) 1, "启用"),
		/**
		 * 停用
		 */
		OFF((byte) 0, "停用"),
		/**
		 * 锁定
		 */
		LOCK((byte) 2, "锁定");

		/**
		 * The keys are not the ordinals: OFF is declared second but has key 0, and LOCK has key 2,
		 * so comparisons must use getKey() rather than ordinal().
		 */
		private byte key;
		private String value;

		State(byte key, String value) {
			this.key = key;
			this.value = value;
		}

		public byte getKey() {
			return key;
		}

		public void setKey(byte key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	};

	/**
	 * 租户启用状态(返回状态)
	 */
	public enum TenantState {
		/**
		 * 启用
		 */
		ON((byte) 1, "启用"),
		/**
		 * 停用
		 */
		OFF((byte) 0, "停用");

		private byte key;
		private String value;

		TenantState(byte key, String value) {
			this.key = key;
			this.value = value;
		}

		public byte getKey() {
			return key;
		}

		public void setKey(byte key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	};

	/**
	 * Returns the states offered for selection, leaving out LOCK when lock checking is turned off
	 * in SystemConfigProperty.CHECK_LOCK.
	 */
	public static final State[] getStateOptions() {
		State[] states;
		if (!SystemConfigProperty.CHECK_LOCK) {
			// The array is sized for exactly the two non-LOCK constants; adding another State
			// constant would make states[i++] run past the end unless this size changes too.
			states = new State[2];
			int i = 0;
			for (State state : State.values()) {
				if (state != State.LOCK) {
					states[i++] = state;
				}
			}
		} else {
			// With lock checking on, all three constants come back in declaration order: ON, OFF,
			// LOCK.
			states = State.values();
		}
		return states;
	}

	public static final TenantState TenantStateOptions[] = TenantState.values();

	public enum PasswordState {
		/**
		 * 用户已修改
		 */
		MODIFY((byte) 1, "用户已修改"),
		/**
		 * 初始密码
		 */
		UNMODIFY((byte) 0, "初始密码");

		/**
		 * MODIFY (1) marks a password the user has changed, and UNMODIFY (0) marks the initial
		 * password.
		 */
		private byte key;
		private String value;

		PasswordState(byte key, String value) {
			this.key = key;
			this.value = value;
		}

		public byte getKey() {
			return key;
		}

		public void setKey(byte key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	};

	/**
	 * 是和否
	 */
	public static final YesNo YesNoOptions[] = YesNo.values();

	/**
	 * YES has key 1 and NO has key 0; YesNoOptions above lists YES first.
	 */
	public enum YesNo {
		/**
		 * 是
		 */
		YES((byte) 1, "是"),
		/**
		 * 否
		 */
		NO((byte) 0, "否");

		private byte key;
		private String value;

		YesNo(byte key, String value) {
			this.key = key;
			this.value = value;
		}

		public byte getKey() {
			return key;
		}

		public void setKey(byte key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	};

	/**
	 * 普通管理员和超级管理员
	 */
	public static final YesNo2 YesNoAdmin[] = YesNo2.values();

	/**
	 * Unlike YesNo, YES here has key 2, so a stored 2 matches YesNo2.YES but matches no YesNo
	 * constant.
	 */
	public enum YesNo2 {
		/**
		 * 否
		 */
		NO((byte) 0, "否"),
		/**
		 * 是
		 */
		YES((byte) 2, "是");

		private byte key;
		private String value;

		YesNo2(byte key, String value) {
			this.key = key;
			this.value = value;
		}

		public byte getKey() {
			return key;
		}

		public void setKey(byte key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	};

	public static final PasswordState PasswordStateOptions[] = PasswordState.values();

	public enum Sex {
		/**
		 * 男
		 */
		MALE((byte) 1, "男"),
		/**
		 * 女
		 */
		FEMALE((byte) 0, "女");

		private byte key;
		private String value;

		Sex(byte key, String value) {
			this.key = key;
			this.value = value;
		}

		public byte getKey() {
			return key;
		}

		public void setKey(byte key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	};

	public static final Sex SexOptions[] = Sex.values();

	public enum ShowMode {

		/**
		 * Each key is the same text as its constant's name.
		 */
		TEXTINPUT("TEXTINPUT", "文本框"), CHECKBOX("CHECKBOX", "多选框"), RADIOBOX("RADIOBOX", "单选框"), COMBOBOX("COMBOBOX", "下拉列表"), CASCADE(
				"CASCADE", "级联下拉列表"), TREE("TREE", "树型"),;

		private String key;
		private String value;

		ShowMode(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	};

	public static final ShowMode ShowModeOptions[] = ShowMode.values();

	public enum DataType {
		/**
		 * These constants are named String, Double and Integer, so inside this enum an expression
		 * such as String.valueOf resolves to the constant rather than to java.lang.String. The
		 * type in the field declarations below is unaffected.
		 */
		String("String", "字符串"), Double("Double", "小数"), Integer("Integer", "整数"),;

		private String key;
		private String value;

		DataType(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	public static final DataType DataTypeOptions[] = DataType.values();

	/**
	 * 
	 * getAuthentication(身份验证管理接口)
	 *
	 * @Title: getAuthentication
	 * @Description:获得身份验证管理接口
	 * @return
	 * @return IAuthentication 返回类型
	 * @throws
	 */
	public static final IAuthentication getAuthentication() {
		// The bean name is fixed and nothing is cached in this class, so each call performs a
		// fresh lookup and needs the Spring context to be running.
		return SpringUtils.getBean("authentication", IAuthentication.class);
	}

	/**
	 * 
	 * getEncrypt(获得加密接口)
	 *
	 * @Title: getEncrypt
	 * @Description: 获得加密接口
	 * @return
	 * @return IEncrypt 返回类型
	 * @throws
	 */
	public static final IEncrypt getEncrypt() {
		return SpringUtils.getBean("encrypt", IEncrypt.class);
	}

	/** 获得应用系统接口 */
	public static final IAppSystemService getAppSystemService() {
		// The lookup name is "appSystemServiceService", which must match the name the bean is
		// registered under exactly.
		return SpringUtils.getBean("appSystemServiceService", IAppSystemService.class);
	}

	public static final ITenantService getTenantService() {
		return SpringUtils.getBean("tenantService", ITenantService.class);
	}

	/** 获得操作类型接口 */
	public static final IOperationTypeService getOperationTypeService() {
		return SpringUtils.getBean("operationTypeService", IOperationTypeService.class);
	}

	/** 获得资源管理接口 */
	public static final IResourcesService getResourcesService() {
		return SpringUtils.getBean("resourcesService", IResourcesService.class);
	}

	/** 获得角色管理接口 */
	public static final IRoleService getRoleService() {
		return SpringUtils.getBean("roleService", IRoleService.class);
	}

	/** 获得用户管理接口 */
	public static final IUserService getUserService() {
		return SpringUtils.getBean("userService", IUserService.class);
	}

	/** 获得用户角色关系接口 */
	public static final IUserRoleService getUserRoleService() {
		return SpringUtils.getBean("userRoleService", IUserRoleService.class);
	}

	/** 获得角色授权接口 */
	public static final IRolePermissionService getRolePermissionService() {
		return SpringUtils.getBean("rolePermissionService", IRolePermissionService.class);
	}

	/** 获得用户授权接口 */
	public static final IUserPermissionService getUserPermissionService() {
		return SpringUtils.getBean("userPermissionService", IUserPermissionService.class);
	}

	/** 获得日志操作接口 */
	public static final ILogEnterService getLogEnterService() {
		return SpringUtils.getBean("logEnterService", ILogEnterService.class);
	}

	/**
	 * 
	 * 获得用户扩展配置接口
	 * 
	 * @return IUserExtConfService
	 */
	public static IUserExtConfService getUserExtConfService() {
		return SpringUtils.getBean("userExtConfService", IUserExtConfService.class);
	}

	/**
	 * 
	 * <B>Description:</B> 访问流量日志接口
	 */
	public static IVisitLogService getLogVisitService() {
		return SpringUtils.getBean("visitLogService", IVisitLogService.class);
	}

	/**
	 * 
	 * <B>Description:</B> 用户扩展信息
	 */
	public static IUserExtService getUserExtService() {
		return SpringUtils.getBean("userExtService", IUserExtService.class);
	}

	/**
	 * 
	 * <B>Description:</B> url拼装服务类
	 */
	public static UrlService getUrlService() {
		// The concrete UrlService class is requested here rather than an interface.
		return SpringUtils.getBean("urlService", UrlService.class);
	}

	/**
	 * 
	 * getUser(获得用户信息对象)
	 *
	 * @Title: getUser
	 * @Description: 获得用户信息对像
	 * @return
	 * @return User 返回类型
	 * @throws
	 */
	public static final User getUser() {
		// Returns null when neither Struts2Utils nor SpringUtils supplies a request.
		HttpServletRequest request = null;
		try {
			// Any Exception from the Struts2 lookup is caught, and the request held by SpringUtils
			// is used instead.
			request = Struts2Utils.getRequest();
		} catch (Exception e) {
			request = SpringUtils.getRequest();
		}
		if (null != request) {
			return getAuthentication().getAuthUser(request);
		}
		return null;
	}

	/**
	 * 
	 * getUser(获得用户信息对象)
	 *
	 * @Title: getUser
	 * @Description: 获得用户信息对象
	 * @param request
	 * @return
	 * @return User 返回类型
	 * @throws
	 */
	public static final User getUser(HttpServletRequest request) {
		// Unlike the no-argument version, this passes the request straight to the authentication
		// bean without a null check.
		return getAuthentication().getAuthUser(request);
	}

	/**
	 * 
	 * isAdmin(判断用户是否为管理员)
	 *
	 * @Title: isAdmin
	 * @Description: 判断用户是否为管理员
	 * @param request
	 * @return
	 * @return boolean 返回类型
	 * @throws
	 */
	public static final boolean isAdmin(HttpServletRequest request) {
		// A user is a super admin only if the decimal form of their userId equals one entry of the
		// comma-separated SUPER_ADMIN_USER_ID setting.
		User user = getUser(request);
		if (null != user) {
			Long userId = user.getUserId();
			String superAdmin = SystemConfigProperty.SUPER_ADMIN_USER_ID;
			if (StringUtils.isNotBlank(superAdmin)) {
				// For example, a setting of "1,7" splits into "1" and "7", so user 7 returns true;
				// a setting of just "," splits into an empty array and falls through to false.
				String[] admins = superAdmin.split(",");
				if (admins.length > 0) {
					for (String id : admins) {
						if (id.equals(userId + "")) {
							return true;
						}
					}
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * 
	 * isAdmin(判断用户是否为管理员)
	 *
	 * @Title: isAdmin
	 * @Description: 判断用户是否为管理员
	 * @param userId
	 * @return
	 * @return boolean 返回类型
	 * @throws
	 */
	public static final boolean isAdmin(Long userId) {
		// Same comma-list match as isAdmin(HttpServletRequest), but it starts from an id; a null
		// id returns false without reading the setting.
		if (null != userId) {
			String superAdmin = SystemConfigProperty.SUPER_ADMIN_USER_ID;
			if (StringUtils.isNotBlank(superAdmin)) {
				String[] admins = superAdmin.split(",");
				if (admins.length > 0) {
					for (String id : admins) {
						if (id.equals(userId + "")) {
							return true;
						}
					}
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * 
	 * isTenantAdmin(判断当前用户是否是租户管理员)
	 *
	 * @Title: isTenantAdmin
	 * @Description: 判断当前用户是否是租户管理员
	 * @return
	 * @return boolean 返回类型
	 * @throws
	 */
	public static final boolean isTenantAdmin() {
		// Only a tenantAdmin flag of exactly 1 counts: null is treated as 0, and any other value,
		// such as 2, gives false.
		User user = getUser();
		if (null != user) {
			Byte tenantAdmin = user.getTenantAdmin();
			if (tenantAdmin == null) {
				tenantAdmin = 0;
			}
			if (tenantAdmin == 1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 
	 * getUserId(获得用户ID)
	 *
	 * @Title: getUserId
	 * @Description:获得用户ID
	 * @param request
	 * @return
	 * @return Long 返回类型
	 * @throws
	 */
	public static final Long getUserId(HttpServletRequest request) {
		// Returns null when no authenticated user is found for the request.
		IUser user = getAuthentication().getAuthUser(request);
		if (null != user) {
			return user.getUserId();
		}
		return null;
	}

	/**
	 * 获得租户id
	 * 
	 * @return String
	 */
	public static final String getTenantId() {
		// Unlike getUser(), a null request is not checked here but is passed on to
		// getTenantId(request).
		HttpServletRequest request;
		try {
			request = Struts2Utils.getRequest();
		} catch (Exception e) {
			request = SpringUtils.getRequest();
		}
		return getTenantId(request);
	}

	/**
	 * 
	 * getTenantId(获得租户id)
	 *
	 * @Title: getTenantId
	 * @Description: 获得租户id
	 * @param request
	 * @return
	 * @return String 返回类型
	 * @throws
	 */
	public static final String getTenantId(HttpServletRequest request) {
		IUser user = getAuthentication().getAuthUser(request);
		if (null != user) {
			// Any exception from reading the tenant id is printed and swallowed, and null is
			// returned, so callers cannot tell a failure apart from a user with no tenant.
			try {
				return user.getTenantId();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * 
	 * hasUserOptType(判断当前登录用户是否拥有某个权限)
	 *
	 * @Title: hasUserOptType
	 * @Description:判断当前登录用户是否拥有某个权限
	 * @param userId
	 *            用户的Id
	 * @param resourcesId
	 *            资源id
	 * @param optType
	 *            功能权限
	 * @return
	 * @return Boolean 返回类型
	 * @throws
	 */
	public static final Boolean hasUserOptType(Long userId, String resourcesId, String optType) {
		// A super admin is granted every operation, without consulting the permission services or
		// checking resourcesId and optType.
		if (isAdmin(userId)) {
			return true;
		} else {
			if (null != userId && StringUtils.isNotBlank(resourcesId)) {
				// The user-level grant is checked first; because of the short-circuit ||, the
				// role-level check runs only when the user has no direct grant.
				return getUserPermissionService().hasOptByUser(optType, userId, resourcesId)
						|| getRolePermissionService().hasOptByUserId(optType, userId, resourcesId);
			} else {
				return false;
			}
		}
	}

	/**
	 * 
	 * isAsc()
	 *
	 * @Title: isAsc
	 * @Description:判断是不是升序“asc ”是升序
	 * @param sortOrder
	 * @return
	 * @return boolean 返回类型
	 * @throws
	 */
	public static final boolean isAsc(String sortOrder) {
		// Only the exact lower-case "asc" counts as ascending, so "ASC", " asc" and null all give
		// false.
		return "asc".equals(sortOrder);
	}

	/**
	 * 
	 * clipString(截取相关字段)
	 *
	 * @Title: clipString
	 * @param memo
	 *            字符串
	 * @return String 返回类型
	 * @throws
	 */
	public static final String clipString(String memo) {
		// Uses a default maximum length of 20 characters.
		return clipString(memo, 20);
	}

	/**
	 * 
	 * clipString(截取相关字段)
	 *
	 * @Title: clipString
	 * @Description:
	 * @param memo
	 *            字符串
	 * @param length
	 *            需要截取的长度
	 * @return
	 * @return String 返回类型
	 * @throws
	 */
	public static final String clipString(String memo, int length) {
		// The result is exactly length characters including the ellipsis; for example, a
		// 25-character memo with length 20 keeps 17 characters and adds "...". A length of 3 or
		// less, a short enough memo, or null comes back unchanged.
		if (null != memo && memo.length() > length && length > 3) {
			return memo.substring(0, length - 3) + "...";
		} else {
			return memo;
		}
	}

	/**
	 * 
	 * getFullUrl(获得完整URL)
	 *
	 * @Title:
	 * @param appSystem
	 * @param url
	 * @param defaultContextPath
	 * @return String 返回类型
	 * @throws
	 */
	public static final String getFullUrl(AppSystem appSystem, String url, String defaultContextPath) {
		// A null url becomes an empty string, so with no appSystem the method returns "" rather
		// than null.
		url = null == url ? "" : url.trim();
		// A url starting with http, in any case, is treated as absolute and returned trimmed but
		// otherwise unchanged; the https test never matches anything the http test missed.
		if (!StringUtils.startsWithIgnoreCase(url, "http") && !StringUtils.startsWithIgnoreCase(url, "https")) {
			if (null != appSystem) {
				if (StringUtils.isNotBlank(appSystem.getContextPath())) {
					// The system's own context path wins over defaultContextPath, and the default
					// is used only when an appSystem is given; for example, "/pure" plus
					// "/user/list" gives "/pure/user/list".
					url = appSystem.getContextPath().trim() + url;
				} else if (StringUtils.isNotBlank(defaultContextPath)) {
					url = defaultContextPath.trim() + url;
				}
				if (StringUtils.isNotBlank(appSystem.getServerHost())) {
					// The server host is prepended last and is not trimmed, so a host "srv" turns
					// "/pure/user/list" into "srv/pure/user/list".
					url = appSystem.getServerHost() + url;
				}
			}
		}
		return url;
	}

}
