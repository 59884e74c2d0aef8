/*
 * Fetches the bean named systemConfig once, when the class is first used, and copies each of its
 * settings into a public static final constant. The values therefore stay fixed for the life of
 * the loaded class, and later changes to the bean are not seen here. Because each constant comes
 * from a method call, none is a compile-time constant; all are filled in at class initialization,
 * in textual order, after the systemConfig field. PureUtils reads SUPER_ADMIN_USER_ID as a
 * comma-separated id list in isAdmin, and CHECK_LOCK in getStateOptions, so the Spring context
 * must already hold the bean when either is first called.
 */
package com.lordavex.pure;

import com.lordavex.commons.spring.SpringUtils;
import com.lordavex.pure.service.impl.SystemConfig;

/**
 * 
 * <B>Module: </B>SystemConfigProperty
 * <B>Description: </B>	系统基础配置属性类
 */
public class SystemConfigProperty {

    /**
     * This field must stay above every constant, because static initializers run top to bottom and
     * a constant placed earlier would call its getter on null. If the lookup throws, returns null,
     * or returns an object that is not a SystemConfig, class initialization fails with
     * ExceptionInInitializerError. After that, every later use of SystemConfigProperty fails as
     * well, including the calls from PureUtils.isAdmin and getStateOptions. Any getter that throws
     * during initialization has the same effect, so each getter used below must succeed once the
     * bean is built.
     */
    private static SystemConfig systemConfig = (SystemConfig) SpringUtils.getBean("systemConfig");

    /**
     * TITLE(主页标题)
     */
    public static final String TITLE = systemConfig.getTitle();

    /**
     * THEME(主题名称 )
     */
    public static final String THEME = systemConfig.getTheme();

    /**
     * LOGIN_LAYOUT登录页面样式
     */
    public static final String LOGIN_LAYOUT = systemConfig.getLoginLayout();

    /**
     * 图片验证码图像类型
     */
    public static final String LOGIN_CAPTCHA_TYPE = systemConfig.getCaptchaType();

    /**
     * FRAME_LAYOUT框架布局方式
     */
    public static final String FRAME_LAYOUT = systemConfig.getFrameLayout();

    /**
     * FRAME_FULL_SCREEN是否默认全屏显示
     */
    public static final boolean FRAME_FULL_SCREEN = systemConfig.isFullScreen();

    /**
     * MENU_TYPE菜单形式
     */
    public static final String MENU_TYPE = systemConfig.getMenuType();

    /**
     * IS_DISPLAY_TREE_MENU是否显示信息标题树型菜单
     */
    public static final boolean IS_DISPLAY_TREE_MENU = systemConfig.isDisplayTreeMenu();

    /**
     * MENU_TOTAL_LEVEL菜单层级总数
     */
    public static final int MENU_TOTAL_LEVEL = systemConfig.getMenuTotalLevel();

    /**
     * MAX_TAB多标签最大个数
     */
    public static final int MAX_TAB = systemConfig.getMaxTab();

    /**
     * TAB_OPERATION_MODE打开标签方式
     */
    public static final int TAB_OPERATION_MODE = systemConfig.getTabOperationMode();

    /**
     * IS_DISPLAY_WELCOME_MESSAGE是否显示欢迎信息
     */
    public static final boolean IS_DISPLAY_WELCOME_MESSAGE = systemConfig.isDisplayWelcomeMessage();

    /**
     * IS_DISPLAY_SYSTIME是否显示日期时间
     */
    public static final boolean IS_DISPLAY_SYSTIME = systemConfig.isDisplaySysTime();

    /**
     * IS_DISPLAY_ANNOUNCEMENT是否显示公告按钮
     */
    public static final boolean IS_DISPLAY_ANNOUNCEMENT = systemConfig.isDisplayAnnouncement();

    /**
     * IS_DISPLAY_UPDATE_PASSWORD修改密码按钮
     */
    public static final boolean IS_DISPLAY_UPDATE_PASSWORD = systemConfig.isDisplayUpdatePassword();

    /**
     * IS_DISPLAY_EXIT_SYSTEM安全退出系统按钮
     */
    public static final boolean IS_DISPLAY_EXIT_SYSTEM = systemConfig.isDisplayExitSystem();

    /**
     * ATTACHE_MAX_SIZE附件最大上传大小
     */
    public static final int ATTACHE_MAX_SIZE = systemConfig.getAttacheMaxSize();

    /**
     * IS_MSG_CHAT_MODE消息提醒的方式(聊天模式 )
     */
    public static final boolean IS_MSG_CHAT_MODE = systemConfig.isMsgChatMode();

    /**
     * MSG_INTERVAL_SEC弹出消息提醒间隔时间(单位秒)
     */
    public static final int MSG_INTERVAL_SEC = systemConfig.getMsgIntervalSec();

    /**
     * SUPER_ADMIN_USER_ID系统级超级管理员
     */
    public static final String SUPER_ADMIN_USER_ID = systemConfig.getSuperAdmin();
    /**
     * ORG_ROOT_ID组织机构根节点id
     */
    public static final String ORG_ROOT_ID = systemConfig.getOrgRootId();

    /**
     * RANGE_ROOT_ID数据范围权限根节点id
     */
    public static final String RANGE_ROOT_ID = systemConfig.getOrgRootId();

    /**
     * ROLE_ROOT_ID角色授权树默认根
     */
    public static final String ROLE_ROOT_ID = systemConfig.getRoleRootId();

    /**
     * IS_DISPLAY_ONLINE是否显示在线用户/已登录用户
     */
    public static final boolean IS_DISPLAY_ONLINE = systemConfig.isDisplayOnLine();

    /**
     * IS_DISPLAY_POPMESSAGE是否弹出消息提醒框
     */
    public static final boolean IS_DISPLAY_POPMESSAGE = systemConfig.isDisplayPopMsg();
    /**
     * USER_EXT_TREE_ROOT_PARENT_ID人员链使用的部门树中->根节点的“parent_id”
     */
    public static final String USER_EXT_TREE_ROOT_PARENT_ID = systemConfig.getUserExtTreeRootParentId();

    /**
     * CHECK_PASSWORD是否检查密码复杂度
     */
    public static final boolean CHECK_PASSWORD = systemConfig.isCheckPassword();

    /**
     * CHECK_LOCK是否检查连续输错密码锁定
     */
    public static final boolean CHECK_LOCK = systemConfig.isCheckLock();

    /**
     * CHECK_LOCK_TIMES连续几次输错
     */
    public static final int CHECK_LOCK_TIMES = systemConfig.getLockTimes();

    /**
     * LOCK_MINUTES锁定时长（单位：分）
     */
    public static final int LOCK_MINUTES = systemConfig.getLockMinutes();

    /**
     * 检查密码是否有效
     */
    public static final boolean CHECK_PWD_VALID = systemConfig.isCheckPwdValid();

    /**
     * 用户登录统一认证URL
     */
    public static final String USER_LOGINOUT = systemConfig.getUserLoginOut();

    /**
     * app同步接口
     */
    public static final String APP_SYNC_INTERFACE = systemConfig.getAppSyncInterface();

    /**
     * 是否百科安全接口同步
     */
    public static final String APP_SYNCISAPP = systemConfig.getSyncIsApp();

    /**
     * 默认contextPath
     */
    public static final String APP_CONTEXTPATH = systemConfig.getAppContextPath();

    /**
     * 根域名
     */
    public static final String APP_SERVERHOST = systemConfig.getServerHost();

    /**
     * 是否开启租户应用
     */
    public static final boolean TENANT_APP_SWITCH = systemConfig.isTenantAppSwitch();

    /**
     * 多租户环境，用户请求的接口地址
     */
    public static final String TENANT_APP_INTERFACE = systemConfig.getTenantAppInterface();

    /**
     * 租户环境，是否显示应用系统选择页面
     */
    public static final boolean TENANT_ChooseSystem = systemConfig.isChooseSystem();

}
