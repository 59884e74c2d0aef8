-- Rows the code assumes, loaded by scripts/db.sh after schema.sql.

-- the super admin (SystemConfig.superAdmin "1"); log in as admin / admin
INSERT INTO PURE_ORG (ORG_ID, ORG_NAME, PARENT_ID, PATH, ORD) VALUES ('root', '组织机构', '0', '/root', 1);
INSERT INTO PURE_USER (USER_ID, LOGIN_ID, PASSWORD, USER_NAME, SEX, STATE, REG_DATE, UPDATE_DATE, ORG_ID, PWD_STATE, PWD_UPDATE_DATE, LOCK_LOGIN_TIMES)
  VALUES (1, 'admin', 'admin', '超级管理员', 1, 1, now(), now(), 'root', 1, now(), 0);
SELECT setval('pure_user_user_id_seq', (SELECT max(USER_ID) FROM PURE_USER));

INSERT INTO PURE_ROLE (ROLE_ID, ROLE_NAME, MEMO, ORD, PARENT_ID, PATH) VALUES ('root', '角色', '', 1, '0', '/root');

INSERT INTO PURE_APP_SYSTEM (APP_SYSTEM_ID, APP_SYSTEM_NAME, MEMO, DELETE_FLAG, UPDATE_DATE, ORD) VALUES ('PURE', '统一权限平台', '', 0, now(), 1);

INSERT INTO PURE_RESOURCES_TYPE (RESOURCES_TYPE_ID, RESOURCES_TYPE_NAME, ORD) VALUES
  (1, '系统菜单', 1), (2, '页签菜单', 2), (6, '门户模块', 6), (7, '自定义门户', 7);

INSERT INTO PURE_OPERATION_TYPE (OPT_TYPE, ORD) VALUES ('READ', 1), ('CREATE', 2), ('UPDATE', 3), ('DELETE', 4), ('AUTH', 5);

-- the menu: one item a screen, under folders below the root
INSERT INTO PURE_RESOURCES (RESOURCES_ID, RESOURCES_NAME, PARENT_ID, PATH, URL, ORD, APP_SYSTEM_ID, RESOURCES_TYPE_ID, CREATER_ID) VALUES
  ('root', '系统菜单', '0', '/root', NULL, 0, 'PURE', 1, 1),
  ('sys', '系统管理', 'root', '/root/sys', NULL, 1, 'PURE', 1, 1),
  ('auth', '权限管理', 'root', '/root/auth', NULL, 2, 'PURE', 1, 1),
  ('info', '信息', 'root', '/root/info', NULL, 3, 'PURE', 1, 1),
  ('logs', '日志', 'root', '/root/logs', NULL, 4, 'PURE', 1, 1),
  ('portals', '门户', 'root', '/root/portals', NULL, 5, 'PURE', 1, 1),
  ('forums', '论坛', 'root', '/root/forums', NULL, 6, 'PURE', 1, 1),

  ('users', '用户管理', 'sys', '/root/sys/users', '/pure/User.action', 1, 'PURE', 1, 1),
  ('org', '机构管理', 'sys', '/root/sys/org', '/pure/Org.action', 2, 'PURE', 1, 1),
  ('userExtConf', '用户扩展属性', 'sys', '/root/sys/userExtConf', '/pure/UserExtConf.action', 3, 'PURE', 1, 1),
  ('userInfo', '个人信息', 'sys', '/root/sys/userInfo', '/pure/UserInfo.action', 4, 'PURE', 1, 1),
  ('modifyPwd', '修改密码', 'sys', '/root/sys/modifyPwd', '/pure/ModifyPwd.action', 5, 'PURE', 1, 1),

  ('roles', '角色管理', 'auth', '/root/auth/roles', '/pure/Role.action', 1, 'PURE', 1, 1),
  ('userRole', '角色成员', 'auth', '/root/auth/userRole', '/pure/UserRole.action', 2, 'PURE', 1, 1),
  ('rolePermission', '角色权限', 'auth', '/root/auth/rolePermission', '/pure/RolePermission.action', 3, 'PURE', 1, 1),
  ('resources', '资源管理', 'auth', '/root/auth/resources', '/pure/Resources.action', 4, 'PURE', 1, 1),
  ('appSystem', '应用系统', 'auth', '/root/auth/appSystem', '/pure/AppSystem.action', 5, 'PURE', 1, 1),
  ('tenant', '租户管理', 'auth', '/root/auth/tenant', '/pure/Tenant.action', 6, 'PURE', 1, 1),

  ('post', '公告', 'info', '/root/info/post', '/pure/Post.action', 1, 'PURE', 1, 1),
  ('message', '消息', 'info', '/root/info/message', '/pure/Message!message.action', 2, 'PURE', 1, 1),

  ('logEnter', '登录日志', 'logs', '/root/logs/logEnter', '/pure/LogEnter.action', 1, 'PURE', 1, 1),
  ('onLine', '在线用户', 'logs', '/root/logs/onLine', '/pure/LogEnter!list.action', 2, 'PURE', 1, 1),

  ('customPortal', '自定义门户', 'portals', '/root/portals/customPortal', '/pure/CustomPortal.action', 1, 'PURE', 1, 1),
  ('portalCustomize', '门户布局', 'portals', '/root/portals/portalCustomize', '/pure/PortalCustomize.action', 2, 'PURE', 1, 1),

  ('forumHome', '论坛首页', 'forums', '/root/forums/forumHome', '/forum/Forum.action', 1, 'PURE', 1, 1),
  ('boards', '版块管理', 'forums', '/root/forums/boards', '/forum/Board.action', 2, 'PURE', 1, 1),
  ('boardType', '版块类型', 'forums', '/root/forums/boardType', '/forum/BoardType.action', 3, 'PURE', 1, 1),
  ('boardManager', '版主设置', 'forums', '/root/forums/boardManager', '/forum/BoardManager.action', 4, 'PURE', 1, 1);

-- every item can be read; the screens also have the other operations
INSERT INTO PURE_RESOURCES_OPT_REL (RESOURCES_ID, OPT_TYPE)
  SELECT r.RESOURCES_ID, o.OPT_TYPE FROM PURE_RESOURCES r, PURE_OPERATION_TYPE o
  WHERE o.OPT_TYPE = 'READ' OR r.URL IS NOT NULL;
