/*
 * Holds system settings as mutable bean properties, each starting at a field default and replaced
 * through its setter. Setters differ in how they guard input: the setters for superAdmin, theme,
 * title, loginLayout, frameLayout, menuType and userLoginOut ignore blank strings, so the default
 * or last value stays. menuTotalLevel, maxTab and attacheMaxSize ignore numbers outside their
 * allowed range. All other setters store whatever they get, including null, blank or negative
 * values. Getters return the stored value with no further work.
 */
package com.lordavex.pure.service.impl;

import org.apache.commons.lang.StringUtils;

public class SystemConfig {

	protected String superAdmin = "1";
	protected String orgRootId = "root";
	/**
	 * Unlike the blank-guarded setters, this one and the org and role root setters accept null or
	 * blank, so a root id can be cleared.
	 */
	protected String rangeRootId = "root";
	
	public String getRangeRootId() {
		return rangeRootId;
	}
	public void setRangeRootId(String rangeRootId) {
		this.rangeRootId = rangeRootId;
	}
	protected String roleRootId = "root";
	
	protected String theme = "unicom";
	protected String title = "恒远信息安全管理";
	protected String loginLayout = "pure-login-column";
	/**
	 * Null by default, and its setter has no guard, so a captcha type can be set back to null.
	 */
	protected String captchaType = null;
	protected String frameLayout = "pure-frame-1024";
	protected boolean fullScreen = false;
	protected String pageWidth = "auto";
	protected String menuType = "Bonc.menu.PopMenu";
	protected boolean displayTreeMenu = true;
	/**
	 * Only 0 to 4 inclusive are accepted; for example setting 5 or -1 keeps the current value, 1
	 * at first.
	 */
	protected int menuTotalLevel = 1;
	/**
	 * Negatives are ignored but 0 is accepted, unlike attacheMaxSize where 0 is rejected.
	 */
	protected int maxTab = 0;
	protected int tabOperationMode = 0;
	protected boolean displayWelcomeMessage = false;
	protected boolean displaySysTime = false;
	protected boolean displayAnnouncement = false;
	protected boolean displayUpdatePassword = false;
	protected boolean displayExitSystem = false;
	/**
	 * Only values above 0 are accepted, so 0 or -3 leave the default 2 in place.
	 */
	protected int attacheMaxSize = 2;
	
	protected boolean msgChatMode = false;
	
	/**
	 * The setter stores any int with no range check.
	 */
	protected int msgIntervalSec = 8000;

	protected boolean displayOnLine = false;
	protected boolean displayPopMsg = false;
	
	protected String userExtTreeRootParentId = null;
	
	protected boolean checkPassword = false;
	protected boolean checkLock = false;
	/**
	 * Neither lockTimes nor lockMinutes is range checked; the setters store zero or negative
	 * values as given.
	 */
	protected int lockTimes = 0;
	protected int lockMinutes = 10;
	protected boolean checkPwdValid = false;
	
	//用户注销地址
	protected String userLoginOut = "http://203.0.113.10/cas/logout?service=http://203.0.113.10/portal/";
	
	protected String appSyncInterface = "http://10.0.93.174:8088/resreq/restlet/pureResource/findResources";
	
	/**
	 * The setter stores any string; it does not restrict the value to the two codes listed.
	 */
	protected String syncIsApp = "1"; //0表示否， 1表示是
	
	public String getSyncIsApp() {
		return syncIsApp;
	}
	public void setSyncIsApp(String syncIsApp) {
		this.syncIsApp = syncIsApp;
	}
	public String getAppSyncInterface() {
		return appSyncInterface;
	}
	public void setAppSyncInterface(String appSyncInterface) {
		this.appSyncInterface = appSyncInterface;
	}
	protected String appContextPath = "APP_URL";
	
	protected String serverHost = "APP_HOST";
	
	public String getServerHost() {
		return serverHost;
	}
	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}
	public String getAppContextPath() {
		return appContextPath;
	}
	public void setAppContextPath(String appContextPath) {
		this.appContextPath = appContextPath;
	}
	//租户管理中应用同步的开关
	protected boolean tenantAppSwitch = false;
	//租户管理中 获取当前客户 所有应用的接口
	protected String tenantAppInterface = "http://10.0.93.174:8088/resreq/restlet/resourceArchive/showAllResource";
	
	//是否显示系统选择
	protected boolean chooseSystem = false;
	
	public String getTheme() {
		return theme;
	}
	public void setTheme(String theme) {
		// Blank means null, empty or whitespace only, so a caller cannot clear the theme; the
		// previous value is kept instead.
		if(StringUtils.isNotBlank(theme)){
		this.theme = theme;
		}
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		// Same blank guard as the theme: a blank title leaves the current one unchanged.
		if(StringUtils.isNotBlank(title)){
			this.title = title;
		}
	}
	public String getLoginLayout() {
		return loginLayout;
	}
	public void setLoginLayout(String loginLayout) {
		if(StringUtils.isNotBlank(loginLayout)){
		this.loginLayout = loginLayout;
		}
	}
	public String getCaptchaType() {
		return captchaType;
	}
	/**
	 * No guard here, so null or blank replaces the current value.
	 */
	public void setCaptchaType(String captchaType) {
		this.captchaType = captchaType;
	}
	public String getFrameLayout() {
		return frameLayout;
	}
	public void setFrameLayout(String frameLayout) {
		if(StringUtils.isNotBlank(frameLayout)){
		this.frameLayout = frameLayout;
		}
	}
	public boolean isFullScreen() {
		return fullScreen;
	}
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}
	public String getMenuType() {
		return menuType;
	}
	public void setMenuType(String menuType) {
		// A blank menu type is ignored, keeping the default or last set class name.
		if(StringUtils.isNotBlank(menuType)){
		this.menuType = menuType;
		}
	}
	public boolean isDisplayTreeMenu() {
		return displayTreeMenu;
	}
	public void setDisplayTreeMenu(boolean displayTreeMenu) {
		this.displayTreeMenu = displayTreeMenu;
	}
	public int getMenuTotalLevel() {
		return menuTotalLevel;
	}
	public void setMenuTotalLevel(int menuTotalLevel) {
		// Values outside 0 to 4 are dropped silently, with no exception.
		if(menuTotalLevel >= 0 && menuTotalLevel<=4)
			this.menuTotalLevel = menuTotalLevel;
	}
	public int getMaxTab() {
		return maxTab;
	}
	public void setMaxTab(int maxTab) {
		// A negative count is dropped silently and the old value stays.
		if(maxTab >= 0)
		this.maxTab = maxTab;
	}
	public int getTabOperationMode() {
		return tabOperationMode;
	}
	public void setTabOperationMode(int tabOperationMode) {
		this.tabOperationMode = tabOperationMode;
	}
	public boolean isDisplayWelcomeMessage() {
		return displayWelcomeMessage;
	}
	public void setDisplayWelcomeMessage(boolean displayWelcomeMessage) {
		this.displayWelcomeMessage = displayWelcomeMessage;
	}
	public boolean isDisplaySysTime() {
		return displaySysTime;
	}
	public void setDisplaySysTime(boolean displaySysTime) {
		this.displaySysTime = displaySysTime;
	}
	public boolean isDisplayAnnouncement() {
		return displayAnnouncement;
	}
	public void setDisplayAnnouncement(boolean displayAnnouncement) {
		this.displayAnnouncement = displayAnnouncement;
	}
	public boolean isDisplayUpdatePassword() {
		return displayUpdatePassword;
	}
	public void setDisplayUpdatePassword(boolean displayUpdatePassword) {
		this.displayUpdatePassword = displayUpdatePassword;
	}
	public boolean isDisplayExitSystem() {
		return displayExitSystem;
	}
	public void setDisplayExitSystem(boolean displayExitSystem) {
		this.displayExitSystem = displayExitSystem;
	}
	public String getPageWidth() {
		return pageWidth;
	}
	public void setPageWidth(String pageWidth) {
		this.pageWidth = pageWidth;
	}
	public int getAttacheMaxSize() {
		return attacheMaxSize;
	}
	public void setAttacheMaxSize(int attacheMaxSize) {
		// Zero and negative sizes are dropped silently.
		if(attacheMaxSize > 0)
		this.attacheMaxSize = attacheMaxSize;
	}
	public boolean isMsgChatMode() {
		return msgChatMode;
	}
	public void setMsgChatMode(boolean msgChatMode) {
		this.msgChatMode = msgChatMode;
	}
	public int getMsgIntervalSec() {
		return msgIntervalSec;
	}
	public void setMsgIntervalSec(int msgIntervalSec) {
		this.msgIntervalSec = msgIntervalSec;
	}
	public String getSuperAdmin() {
		return superAdmin;
	}
	public void setSuperAdmin(String superAdmin) {
		// A blank value is ignored so the super admin id never becomes empty through this setter.
		if(StringUtils.isNotBlank(superAdmin)){
		this.superAdmin = superAdmin;
		}
	}
	public String getOrgRootId() {
		return orgRootId;
	}
	public void setOrgRootId(String orgRootId) {
		this.orgRootId = orgRootId;
	}
	public String getRoleRootId() {
		return roleRootId;
	}
	public void setRoleRootId(String roleRootId) {
		this.roleRootId = roleRootId;
	}
	public boolean isDisplayOnLine() {
		return displayOnLine;
	}
	public void setDisplayOnLine(boolean displayOnLine) {
		this.displayOnLine = displayOnLine;
	}
	public boolean isDisplayPopMsg() {
		return displayPopMsg;
	}
	public void setDisplayPopMsg(boolean displayPopMsg) {
		this.displayPopMsg = displayPopMsg;
	}
	
	
	
	public String getUserExtTreeRootParentId() {
		return userExtTreeRootParentId;
	}
	public void setUserExtTreeRootParentId(String userExtTreeRootParentId) {
		// Null is the default and may be stored again; there is no blank check.
		this.userExtTreeRootParentId = userExtTreeRootParentId;
	}
	public boolean isCheckPassword() {
		return checkPassword;
	}
	public void setCheckPassword(boolean checkPassword) {
		this.checkPassword = checkPassword;
	}
	public boolean isCheckLock() {
		return checkLock;
	}
	public void setCheckLock(boolean checkLock) {
		this.checkLock = checkLock;
	}
	public int getLockTimes() {
		return lockTimes;
	}
	public void setLockTimes(int lockTimes) {
		this.lockTimes = lockTimes;
	}
	public int getLockMinutes() {
		return lockMinutes;
	}
	public void setLockMinutes(int lockMinutes) {
		this.lockMinutes = lockMinutes;
	}
	public boolean isCheckPwdValid() {
		return checkPwdValid;
	}
	public void setCheckPwdValid(boolean checkPwdValid) {
		this.checkPwdValid = checkPwdValid;
	}
	public String getUserLoginOut() {
		return userLoginOut;
	}
	public void setUserLoginOut(String userLoginOut) {
		// The default logout address stays when a blank value is passed.
		if(StringUtils.isNotBlank(userLoginOut)){
		this.userLoginOut = userLoginOut;
		}
	}
	public boolean isTenantAppSwitch() {
		return tenantAppSwitch;
	}
	public void setTenantAppSwitch(boolean tenantAppSwitch) {
		this.tenantAppSwitch = tenantAppSwitch;
	}
	public String getTenantAppInterface() {
		return tenantAppInterface;
	}
	public void setTenantAppInterface(String tenantAppInterface) {
		// Any value, including null, replaces the current interface address.
		this.tenantAppInterface = tenantAppInterface;
	}
	public boolean isChooseSystem() {
		return chooseSystem;
	}
	public void setChooseSystem(boolean chooseSystem) {
		this.chooseSystem = chooseSystem;
	}
	
}
