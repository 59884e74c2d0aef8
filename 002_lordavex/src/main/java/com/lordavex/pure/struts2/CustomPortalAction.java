/*
 * A Struts2 action, built on AbstractActionSupport for paging and sorting, that manages custom
 * portal pages through ICustomPortalService. Page methods load a CustomPortalBasic by its bound id
 * and pick a view. They also set two flags: isFirstCustom, which tells the view whether reset is
 * allowed, and isCustomerAuth, which tells it whether editing is allowed. Data-changing methods
 * either reload the list through execute() or write a JSON result and return "none". Components
 * arrive as JSON strings and are turned into CustomPortalComponent objects tied back to the portal
 * before saving. Customising a portal owned by another user saves a new portal linked to it and
 * grants the current user update permission on that copy.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.CustomPortalBasic;
import com.lordavex.pure.domain.CustomPortalComponent;
import com.lordavex.pure.domain.OperationType;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.domain.UserPermission;
import com.lordavex.pure.service.ICustomPortalService;
import com.lordavex.pure.service.IUserPermissionService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.json.JSONObject;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

public class CustomPortalAction extends AbstractActionSupport {

  
  private static final long serialVersionUID = -1634397236046423925L;
  
  /**
   * Bound from the request and used as the list filter in execute. The page methods replace it
   * with the record loaded by its id.
   */
  private CustomPortalBasic customPortalBasic;
  
  /**
   * One JSON object string per portal component, parsed by convertJSONArrayToObjArray.
   */
  private String[] components;
  
  private List<CustomPortalBasic> dataList;
  
  private String[] ids;
  
  /**
   * Passed to the list query together with the filter and the user id.
   */
  private Date createEndTime;
  
  /**
   * Set by authPage: true for an admin, or for a user holding an update permission on this portal.
   */
  private boolean isCustomerAuth;
  
  /**
   * Set by customPage: true for an admin, or when the user already has a saved customisation, so
   * the view can offer reset.
   */
  private boolean isFirstCustom;
  
  private ICustomPortalService customPortalService;

  /**
   * Injected; defaultToUserPermission saves through it, while authPage fetches its own instance
   * from PureUtils.
   */
  private IUserPermissionService userPermissionService;
  
  public String execute() throws Exception {
    User user = PureUtils.getUser(Struts2Utils.getRequest());
    // Sends the filter, paging, createEndTime, current user id and sort to the service, and keeps
    // the page in dataList for the list view.
    dataList = customPortalService.findCustomPortalBasicToPage(customPortalBasic, getPagiParam(), createEndTime, user.getUserId(), getSortCol(),PureUtils.isAsc(getSortOrder()));
    return SUCCESS;
  }

  
  public String createPage() throws Exception{
    return "create";
  }
  
  
  public String viewPage() throws Exception{
    // 门户浏览
   if (StringUtils.isEmpty(customPortalBasic.getId())) {
      return "view";
    }
    customPortalBasic = customPortalService.findCustomPortalBasicById(customPortalBasic.getId());
    return "view";
  }
  
  public String updatePage() throws Exception {
    customPortalBasic = customPortalService.findCustomPortalBasicById(customPortalBasic.getId());
    return "update";
  }
  
  public String customPage() throws Exception{
    customPortalBasic = customPortalService.findCustomPortalBasicById(customPortalBasic.getId());
    User user = PureUtils.getUser(Struts2Utils.getRequest());
    if(PureUtils.isAdmin(user.getUserId())) {
      // 超级管理员默认为可以重置
      isFirstCustom = true;
      return "custom";
    }
    // Probes with this portal id and the current user as creator. Any match means the user has
    // already saved a customisation of it.
    CustomPortalBasic selfPortal = new CustomPortalBasic();
    selfPortal.setId(customPortalBasic.getId());
    selfPortal.setCreator(user);
    //查询该用户是否对门户做过自定义操作，如果存在则可以重置
    List<CustomPortalBasic> customs = customPortalService.findCustomPortalBasicToPage(selfPortal,null);
    if (!CollectionUtils.isEmpty(customs)) {
      isFirstCustom = true;
    }
    return "custom";
  }
  
  public String doReset() throws Exception {
    // Nothing is written here. When the portal has a parent, the view receives the parent's
    // content under the child's id, so a later save targets the child. A portal with no parent
    // gets a JSON failure instead.
    customPortalBasic = customPortalService.findCustomPortalBasicById(customPortalBasic.getId());
    if (customPortalBasic.getPortalParentId() != null) {
      CustomPortalBasic parentPortal = customPortalService.findCustomPortalBasicById(customPortalBasic.getPortalParentId());
      //父门户与子门户的id不同，故需要使用子门户的id
      String id = customPortalBasic.getId();
      customPortalBasic = parentPortal;
      customPortalBasic.setId(id);
      return "custom";
    }
    ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":false,\"msg\":\"重置失败！\"}");
    return "none";
  }
  
  public String authPage() throws Exception {
    customPortalBasic = customPortalService.findCustomPortalBasicById(customPortalBasic.getId());
    // 获取当前登录用户
    Long userId = PureUtils.getUser(Struts2Utils.getRequest()).getUserId();

    if (PureUtils.isAdmin(userId)) {
      // 超级管理员默认为可修改
      isCustomerAuth = true;
      return "auth";
    }

    IUserPermissionService userPermissionService = PureUtils.getUserPermissionService();

    // Looks for an AUTH_UPDATE permission of this user on this portal's id; any match lets the
    // user edit.
    List<UserPermission> userPermissions = userPermissionService.findOptByUserId(userId, customPortalBasic.getId(), PureUtils.AUTH_UPDATE,
        null);

    if (CollectionUtils.isEmpty(userPermissions)) {
      isCustomerAuth = false;
    } else {
      // 用户对此门户存在修改权限
      isCustomerAuth = true;
    }

    return "auth";
  }
 
  public String doDelete() throws Exception {
    // A null or empty ids array deletes nothing; the list is reloaded either way.
    if (ArrayUtils.isNotEmpty(ids)) {
      customPortalService.batchDeleteCustomPortalBasic(ids);
    }
    return execute();
  }
  
  
  /**
   * 保存修改后的门户信息
   */
  public String doUpdate() throws Exception {
    // Writes a JSON body in every case and returns "none", so it also works when doCustom calls
    // it.
    User user = PureUtils.getUser(Struts2Utils.getRequest());
    if (user == null || customPortalBasic == null) {
      ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":false,\"msg\":\"待保存信息为空"
          + "或者用户已退出系统！\"}");
      return "none";
    }
    // Only updateTime is stamped. The component set is rebuilt from components alone, each item
    // pointing back to the portal, so the stored set is exactly what was submitted.
    customPortalBasic.setUpdateTime(new Date());
    Set<CustomPortalComponent> set = new HashSet<CustomPortalComponent>();
    for (CustomPortalComponent component : convertJSONArrayToObjArray()) {
      component.setCustomPortalBasic(customPortalBasic);
      set.add(component);
    }
    customPortalBasic.setCustomPortalComponentList(set);
    customPortalService.updateCustomPortalBasic(customPortalBasic);
    ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":true,\"msg\":\"更新保存成功\"}");
    return "none";
  }
  
  /**
   * 处理为自定义门户页面
   * 父门户由当前用户创建时直接更新父门户，否则保存为新门户
   */
  public String doCustom() throws Exception{
    User user = PureUtils.getUser(Struts2Utils.getRequest());
    if (customPortalBasic == null) {
      return "none";
    }
    // The bound object is the edited copy, and portalParentId names its source. If the current
    // user created source P, the object takes P's id and P's own parent id, and doUpdate
    // overwrites P. Otherwise it is saved as a new portal under its bound id.
    CustomPortalBasic parentPortal = customPortalService.findCustomPortalBasicById(customPortalBasic.getPortalParentId());
    // 否则需要保存自定义门户到数据库，并默认添加该用户拥有自定义权限
    if (parentPortal != null && parentPortal.getCreator().getUserId().equals(user.getUserId())) {
      // Keeps the parent's own parent id, so the parent's link is unchanged by the overwrite.
      customPortalBasic.setId(customPortalBasic.getPortalParentId());
      customPortalBasic.setPortalParentId(parentPortal.getPortalParentId());
      doUpdate();
    } else {
      // doSave refuses a code already taken, and then no permission is granted on that portal
      boolean taken = null != customPortalService.findCustomPortalBasicById(customPortalBasic.getId());
      doSave();
      if (!taken) {
        defaultToUserPermission(user, customPortalBasic);
      }
    }
    
    return "none";
  }
  
  /**
   * 新建保存自定义门户页面
   */
  public String doSave() throws Exception{
    User user = PureUtils.getUser(Struts2Utils.getRequest());
    if (user == null || customPortalBasic == null) {
      ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":false,\"msg\":\"待保存信息为空"
          + "或者用户已退出系统！\"}");
      return "none";
    }
    // The duplicate check runs on the bound id before any field is stamped, so a rejected save
    // leaves the object untouched.
    CustomPortalBasic custom = customPortalService.findCustomPortalBasicById(customPortalBasic.getId());
    if (custom != null) {
      ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":false,\"msg\":\"门户编码重复，请检查并修改!\"}");
      return "none";
    }
    // New portals start with status 1, the same value doEnable writes; doDisable writes 0.
    customPortalBasic.setCreateTime(new Date());
    customPortalBasic.setCreator(user);
    customPortalBasic.setStatus((byte) 1);
    Set<CustomPortalComponent> set = new HashSet<CustomPortalComponent>();
    for (CustomPortalComponent component : convertJSONArrayToObjArray()) {
      component.setCustomPortalBasic(customPortalBasic);
      set.add(component);
    }
    customPortalBasic.setCustomPortalComponentList(set);
    customPortalService.saveCustomPortalBasic(customPortalBasic);
    ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":true,\"msg\":\"保存成功\"}");
  return "none";
  }
  
  
  public String doEnable() throws Exception {
    if (ArrayUtils.isNotEmpty(ids)) {
      // One service call per id, each setting the "status" property to byte 1; the list is
      // reloaded afterwards.
      Object[] values = { (byte) 1 };
      for (String id : ids) {
        customPortalService.updateCustomPortalBasic(id, "status", values);
      }
    }
    return execute();
  }

  public String doDisable() throws Exception {
    if (ArrayUtils.isNotEmpty(ids)) {
      // Mirrors doEnable but writes byte 0 to "status" for each id.
      Object[] values = { (byte) 0 };
      for (String id : ids) {
        customPortalService.updateCustomPortalBasic(id, "status", values);
      }
    }
    return execute();
  }
  
  private void defaultToUserPermission(User user, CustomPortalBasic customPortalBasic) {
    // Grants AUTH_UPDATE on a resource whose id is the portal id. This is the same key and
    // operation authPage looks up, so the user can edit the portal they just saved.
    Resources resources = new Resources();
    resources.setResourcesId(customPortalBasic.getId());
    OperationType operationType = new OperationType();
    operationType.setOptType(PureUtils.AUTH_UPDATE);
    UserPermission userPermission = new UserPermission(user, resources, operationType);
    userPermissionService.save(userPermission);
  }
  
  private List<CustomPortalComponent> convertJSONArrayToObjArray() {
    List<CustomPortalComponent> portalCmps = new ArrayList<CustomPortalComponent>();
    // Null or empty input gives an empty list, so a save or update then stores the portal with no
    // components.
    if (ArrayUtils.isEmpty(components)) {
      return portalCmps;
    }
    for (String component : components) {
      // Missing keys become null; "id" is read as a long. For example,
      // {"componentId":"c1","title":"News"} yields id null, componentId c1, title News, and
      // ext1–ext8 null.
      JSONObject jsonObject = JSONObject.fromObject(component);
      CustomPortalComponent portalCmp = new CustomPortalComponent();
      portalCmp.setId(jsonObject.containsKey("id") ? jsonObject.getLong("id") : null);
      portalCmp.setComponentId(jsonObject.containsKey("componentId") ? jsonObject.getString("componentId") : null);
      portalCmp.setTitle(jsonObject.containsKey("title") ? jsonObject.getString("title") : null);
      portalCmp.setExt1(jsonObject.containsKey("ext1") ? jsonObject.getString("ext1") : null);
      portalCmp.setExt2(jsonObject.containsKey("ext2") ? jsonObject.getString("ext2") : null);
      portalCmp.setExt3(jsonObject.containsKey("ext3") ? jsonObject.getString("ext3") : null);
      portalCmp.setExt4(jsonObject.containsKey("ext4") ? jsonObject.getString("ext4") : null);
      portalCmp.setExt5(jsonObject.containsKey("ext5") ? jsonObject.getString("ext5") : null);
      portalCmp.setExt6(jsonObject.containsKey("ext6") ? jsonObject.getString("ext6") : null);
      portalCmp.setExt7(jsonObject.containsKey("ext7") ? jsonObject.getString("ext7") : null);
      portalCmp.setExt8(jsonObject.containsKey("ext8") ? jsonObject.getString("ext8") : null);
      portalCmps.add(portalCmp);
    }
    return portalCmps;
  }

  public CustomPortalBasic getCustomPortalBasic() {
    return customPortalBasic;
  }

  public void setCustomPortalBasic(CustomPortalBasic customPortalBasic) {
    this.customPortalBasic = customPortalBasic;
  }
  
  public List<CustomPortalBasic> getDataList() {
    return dataList;
  }
  
  public void setDataList(List<CustomPortalBasic> dataList) {
    this.dataList = dataList;
  }


  public void setCustomPortalService(ICustomPortalService customPortalService) {
    this.customPortalService = customPortalService;
  }

  public String[] getIds() {
    return ids;
  }

  public void setIds(String[] ids) {
    this.ids = ids;
  }


  public Date getCreateEndTime() {
    return createEndTime;
  }


  public void setCreateEndTime(Date createEndTime) {
    this.createEndTime = createEndTime;
  }

  public String[] getComponents() {
    return components;
  }

  public void setComponents(String[] components) {
    this.components = components;
  }
  
  /**
   * The getIs prefix exposes this flag to views as the property isCustomerAuth; getIsFirstCustom
   * follows the same pattern.
   */
  public boolean getIsCustomerAuth() {
    return isCustomerAuth;
  }

  public void setIsCustomerAuth(boolean isCustomerAuth) {
    this.isCustomerAuth = isCustomerAuth;
  }

  public boolean getIsFirstCustom() {
    return isFirstCustom;
  }

  public void setIsFirstCustom(boolean isFirstCustom) {
    this.isFirstCustom = isFirstCustom;
  }


  public IUserPermissionService getUserPermissionService() {
    return userPermissionService;
  }


  public void setUserPermissionService(IUserPermissionService userPermissionService) {
    this.userPermissionService = userPermissionService;
  }


  
  
}
