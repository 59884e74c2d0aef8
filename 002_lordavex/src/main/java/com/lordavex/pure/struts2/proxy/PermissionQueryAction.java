/*
 * Struts2 action that writes, as a JSON array, the resources of one system and type that a given
 * login may read. The caller must be logged in and must either be that login or be an admin. If
 * that check fails, or the user or resources are missing, it writes an empty array instead. For a
 * target user who is not an admin, the list is cut down to the union of role read grants and
 * direct user read grants. Each path writes the response itself and returns none.
 */
package com.lordavex.pure.struts2.proxy;

import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.interceptor.SkipAuth;
import com.lordavex.pure.interceptor.SkipLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonBeanProcessor;

import org.apache.commons.lang.StringUtils;

/**
 * 下拉树权限动态加载Action
 *
 */
public class PermissionQueryAction implements SkipAuth, SkipLog {

    /** 登录Id */
    private String loginId = null;
    /** 菜单类型 */
    private Long resourcesType = null;
    /** 所属系统 */
    private String appSystem = null;

    /**
     * 加载当前账号可读的资源列表
     *
     * @return
     */
    public String execute() {
        // only the logged-in user himself, or an admin, may read a user's resources
        User loginUser = PureUtils.getUser(Struts2Utils.getRequest());
        // Access check: loginId must be non-blank and must match the caller's own login unless the
        // caller is an admin; a request with no session user gets [].
        if (StringUtils.isNotBlank(loginId) && null != loginUser
                && (loginId.equals(loginUser.getLoginId()) || PureUtils.isAdmin(loginUser.getUserId()))) {
            User user = PureUtils.getUserService().getByLoginId(loginId);
            if (null != user) {
                // Resources are filtered by appSystem and resourcesType and sorted by the ord
                // column; the other filters are passed as null.
                List<Resources> resList = PureUtils.getResourcesService().findResources(appSystem, resourcesType, null, null, null, "ord",
                        true);

                if (resList.size() > 0) {
                    String[] resourcesIds = new String[resList.size()];

                    int i = 0;
                    for (Resources res : resList) {
                        resourcesIds[i++] = res.getResourcesId();
                    }

                    // Holds the ids the target user may read, with a value present for a readable
                    // id and absent otherwise. Admin targets skip the filter and get the full
                    // list. The admin check here uses the target user's id, not the caller's.
                    Map<String, Integer> resMap = new HashMap<String, Integer>();
                    // 非超级管理员，需要根据权限过滤
                    if (!PureUtils.isAdmin(user.getUserId())) {
                        //isRead权限
                        if (resourcesIds.length > 0) {
                            for (String id : resourcesIds) {
                                boolean isRead = PureUtils.getRolePermissionService().hasOptByUserId(PureUtils.AUTH_READ, user.getUserId(), id);
                                if (isRead) {
                                    resMap.put(id, 1);
                                }
                            }
                        }
                        // Direct user grants are checked after role grants; an id readable by
                        // either path ends up in the map, so the result is the union.
                        if (resourcesIds.length > 0) {
                            for (String id : resourcesIds) {
                                boolean isRead = PureUtils.getUserPermissionService().hasOptByUser(PureUtils.AUTH_READ, user.getUserId(), id);
                                if (isRead) {
                                    resMap.put(id, 1);
                                }
                            }
                        }
                        // Removes from the end so that removing index i does not shift entries not
                        // yet visited; e.g. with ids A,B,C where only B is readable, C and then A
                        // are removed and [B] remains.
                        for (i = resList.size() - 1; i > -1; i--) {
                            if (resMap.get(resList.get(i).getResourcesId()) == null) {
                                resList.remove(i);
                            }
                        }
                    }
                    JsonConfig jsonConfig = new JsonConfig();
                    // Each Resources becomes an object with only id, text (the name), parentId,
                    // url, ord and ext1 to ext4; any other value becomes a JSON null object.
                    jsonConfig.registerJsonBeanProcessor(Resources.class, new JsonBeanProcessor() {
                        public JSONObject processBean(Object o, JsonConfig jsonConfig) {
                            if (o != null && (o instanceof Resources)) {
                                Resources res = (Resources) o;
                                return new JSONObject().element("id", res.getResourcesId()).element("text", res.getResourcesName())
                                        .element("parentId", res.getParentId()).element("url", res.getUrl()).element("ord", res.getOrd())
                                        .element("ext1", res.getExt1()).element("ext2", res.getExt2()).element("ext3", res.getExt3())
                                        .element("ext4", res.getExt4());
                            } else {
                                return new JSONObject(true);
                            }
                        }
                    });
                    ServletUtils.sendAsJson(Struts2Utils.getResponse(), JSONSerializer.toJSON(resList, jsonConfig).toString());
                    // none tells Struts2 to render no result, since the JSON has already been
                    // written to the response.
                    return "none";
                }
            }

        }
        // Reached when access is refused, the login is unknown or no resources match.
        ServletUtils.sendAsJson(Struts2Utils.getResponse(), "[]");
        return "none";
    }

    /**
     * 登录账号
     *
     * @param loginId
     *            登录账号
     */
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * 菜单类型
     *
     * @param resourcesType
     *            菜单类型
     */
    public void setResourcesType(Long resourcesType) {
        this.resourcesType = resourcesType;
    }

    /**
     * 所属系统
     *
     * @param appSystem
     *            所属系统
     */
    public void setAppSystem(String appSystem) {
        this.appSystem = appSystem;
    }
}
