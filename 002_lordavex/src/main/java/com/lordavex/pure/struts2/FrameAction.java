/*
 * Builds the menu tree for the logged-in user's main frame. execute reads the user id from the
 * request and gathers system-menu resources. An admin gets every one of them. Any other user gets
 * only the ones they can read, with their parents, reworked by processResourcesForCustomPortal.
 * The flat list and the root id go to PermissionTreeUtils, and the view reads the resulting tree
 * through getResources. All four services are injected through setters and must be set before
 * execute runs.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PermissionTreeUtils;
import com.lordavex.pure.PureConstant;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.CustomPortalBasic;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.service.ICustomPortalService;
import com.lordavex.pure.service.IResourcesService;
import com.lordavex.pure.service.IResourcesTypeService;
import com.lordavex.pure.service.IUserPermissionService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FrameAction
{
    private IResourcesService resourcesService = null;
    private IResourcesTypeService resourcesTypeService = null;
    private IUserPermissionService userPermissionService = null;
    private ICustomPortalService customPortalService;

    /**
     * Root of the tree built by execute, read by the view through getResources; null until execute
     * has run.
     */
    private Resources resources;

    public String execute()
    {
        Long userId = PureUtils.getUserId(Struts2Utils.getRequest());
        // 获取系统菜单的资源类型ID
        Long sysMenuId = resourcesTypeService.getSysMenuId();
        List<Resources> resList = new ArrayList<Resources>();
        if (PureUtils.isAdmin(userId))
        { // 如果是ADMIN用户，那么所有的系统菜单均可见
            // The admin path skips the permission lookup and processResourcesForCustomPortal, so
            // custom-portal renaming only ever applies to ordinary users.
            resList.addAll(resourcesService.findResources(null, sysMenuId, null, null, null, "ord", true));
        }
        else
        { // 否则为普通用户，首先获取用户的权限资源
            // Asks for the system-menu resources this user holds read permission on (AUTH_READ),
            // together with their parent chain, ordered by the "ord" column.
            List<Resources> list = userPermissionService.findResCascadeParents(userId, null, sysMenuId, null, PureUtils.AUTH_READ, null, userId, "ord", true);
            // 处理自定义门户的资源
            List<Resources> values = processResourcesForCustomPortal(list, userId);
            // 把这些资源加入到结果中
            resList.addAll(values);
        }
        // Turns the flat list into a tree hung under the root id; an empty list still yields
        // whatever the utility builds for the root alone.
        resources = PermissionTreeUtils.treeDataResources(userId, resList, resourcesService.getRootId());
        return "success";
    }

    /**
     * Keeps custom-portal resources (fromSign contains the portal sign) and system-menu resources
     * and drops everything else. It returns the menu items first and the portals after them. A
     * null input gives an empty list.
     */
    private List<Resources> processResourcesForCustomPortal(List<Resources> resList, Long userId)
    {
        List<Resources> values = new ArrayList<Resources>();
        if (null == resList)
        {
            return values;
        }
        // 把属于自定义门户的资源取出来，系统菜单类型的资源先放到 values 中
        List<Resources> portalRes = new ArrayList<Resources>();
        Long sysMenuId = resourcesTypeService.getSysMenuId();
        for (int i = 0; i < resList.size(); i++)
        {
            // The portal test runs first, so a portal resource is kept even when its type is not
            // the system menu; every other resource must have a non-null resources type.
            if (StringUtils.isNotBlank(resList.get(i).getFromSign()) && resList.get(i).getFromSign().contains(PureConstant.CUSTOM_PORTAL_FROM_SIGN))
            {
                portalRes.add(resList.get(i));
            }
            else if (sysMenuId.equals(resList.get(i).getResourcesType().getResourcesTypeId()))
            {
                values.add(resList.get(i));
            }
        }
        if (null == portalRes)
        {
            return values;
        }

        // 当前用户创建的自定义门户使用其父节点的名称，并移除该父节点
        for (int i = 0; i < portalRes.size(); i++)
        {
            // Only portals created by this user are renamed; other users' portals keep their own
            // name and stay in the list.
            if (userId.equals(portalRes.get(i).getCreater().getUserId()))
            {
                // 获取前台门户对象
                CustomPortalBasic portal = customPortalService.findCustomPortalBasicById(portalRes.get(i).getResourcesId());
                // Scans the whole portal list for the entry whose id equals this portal's parent
                // id; nothing happens when no portal record is found.
                for (int j = 0; j < portalRes.size(); j++)
                {
                    if (portal != null && portalRes.get(j).getResourcesId().equals(portal.getPortalParentId()))
                    {
                        portalRes.get(i).setResourcesName(portalRes.get(j).getResourcesName());
                        // Example: [A, B, C], where B is this user's portal and A is its parent,
                        // with i=1 and j=0. B takes A's name and A is removed, leaving [B, C]. i
                        // drops to 0, so the loop's i++ moves on to C without skipping it.
                        portalRes.remove(j);
                        // the portal at i moved down one place when its parent stood before it
                        if (j < i)
                        {
                            i--;
                        }
                        // Only the first matching parent is merged into each portal.
                        break;
                    }
                }
            }
        }

        values.addAll(portalRes);
        return values;
    }

    public String getRootId()
    {
        // Asks the service each time instead of caching, so the view sees the same root id that
        // execute used for the tree.
        return resourcesService.getRootId();
    }

    public Resources getResources()
    {
        return resources;
    }

    public void setResources(Resources resources)
    {
        this.resources = resources;
    }

    public void setResourcesService(IResourcesService resourcesService)
    {
        this.resourcesService = resourcesService;
    }

    public void setResourcesTypeService(IResourcesTypeService resourcesTypeService)
    {
        this.resourcesTypeService = resourcesTypeService;
    }

    public void setUserPermissionService(IUserPermissionService userPermissionService)
    {
        this.userPermissionService = userPermissionService;
    }

    public void setCustomPortalService(ICustomPortalService customPortalService)
    {
        this.customPortalService = customPortalService;
    }

}
