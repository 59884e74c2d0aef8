/*
 * Serves a resource-tree admin page as a Struts2 action. execute fills the option lists the view
 * renders. The other public methods write JSON straight to the servlet response and return null or
 * "none", so no view is rendered. Tree nodes are loaded one level at a time: getTreeData picks the
 * resources under rootId by a three-way rule (admin, non-tenant user, tenant user), and doDataJson
 * serializes each one with its operation links and a leaf flag found by re-running that rule for
 * the node's children. Create, update, move and delete delegate to the resources service and
 * report failures as success:false with the most specific cause. Services and request parameters
 * both arrive through setters before the action method runs.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.AppSystem;
import com.lordavex.pure.domain.OperationType;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.ResourcesOptRel;
import com.lordavex.pure.domain.ResourcesType;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IAppSystemService;
import com.lordavex.pure.service.IOperationTypeService;
import com.lordavex.pure.service.IPortalCustomizeService;
import com.lordavex.pure.service.IResourcesOptRelService;
import com.lordavex.pure.service.IResourcesService;
import com.lordavex.pure.service.IResourcesTypeService;
import com.lordavex.pure.service.IUserPermissionService;
import com.opensymphony.xwork2.ActionSupport;

import java.util.List;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonBeanProcessor;
import net.sf.json.util.JSONUtils;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

/**
 * 资源管理Action
 *
 */
public class ResourcesAction extends ActionSupport {

    private static final long serialVersionUID = 1L;

    /**
     * 资源服务
     */
    private IResourcesService resourcesService = null;

    /**
     * 应用系统服务
     */
    private IAppSystemService appSystemService = null;

    /**
     * 用户权限服务
     */
    private IUserPermissionService userPermissionService = null;

    /**
     * 资源类型服务
     */
    private IResourcesTypeService resourcesTypeService = null;

    /**
     * 操作方式服务
     */
    private IOperationTypeService operationTypeService = null;

    /**
     * 资源-操作方式服务
     */
    private IResourcesOptRelService resourcesOptRelService = null;

    /**
     * 门户自定义服务
     */
    private IPortalCustomizeService portalCustomizeService = null;

    /**
     * Bound from request parameters for create, update and move; validResourcesId replaces it with
     * the lookup result, which may be null.
     */
    private Resources resources = null;
    
    /**
     * Key used by validResourcesId for its lookup and by delete as the only id to remove.
     */
    private String id  = null;

    private List<AppSystem> appSystemOptions = null;
    private List<ResourcesType> resourcesTypeOptions = null;
    private List<ResourcesType> resourcesTypeList = null;

    /**
     * When the request leaves this null, execute and getTreeData fill it from the service;
     * otherwise it names the node whose children are loaded.
     */
    private String rootId;

    /**
     * This and resourcesTypeId filter every tree query, including the per-node child lookups made
     * while serializing.
     */
    private String appSystemId;

    private Long resourcesTypeId;

    /**
     * Result of getTreeData, kept on the action so the getter can also expose it.
     */
    private List<Resources> resourcesList;
    /**
     * 操作方式列表
     */
    private List<OperationType> operationTypeList;
    /**
     * 操作方式
     */
    private String[] optTypes;

    /**
     * 排序字段
     */
    private String sortCol = null;

    /**
     * 排序方式
     */
    private String sortOrder = "ASC";

    /**
     * 分页参数
     */
    private PagiParam pagiParam = null;

    /**
     * 页 
     */
    private int page;

    /**
     * 每页行数
     */
    private int limit;
    
    /**
     * 关键字
     */
    private String keyword;

    /**
     * 菜单模块列表
     */
    private List<Resources> modelList;

    /**
     * 总行数
     */
    private Integer total = null;

    /**
     * Success and failure are both logged at info level, with the user id first.
     */
    private Logger logger = LoggerFactory.getLogger(ResourcesAction.class);

    @Override
    public String execute() {
        // Same default as getTreeData, so the page and the first tree request agree on the top
        // node.
        if (null == rootId) {
            rootId = resourcesService.getRootId();
        }
        this.appSystemOptions = appSystemService.findAll();
        this.resourcesTypeOptions = resourcesTypeService.findAll("ord", true);
        this.resourcesTypeList = resourcesTypeService.findAllNotResourcesType(7L, "ord", true);
        this.operationTypeList = operationTypeService.findAllOptType();
        // the page loads the tree through getTreeData
        return "success";
    }

    /**
     * 获取树形数据
     * 
     * @return null
     */
    public String getTreeData() {
        // doDataJson passes a node id in the same argument position to find that node's children,
        // so rootId picks the node whose children are returned.
        if (null == rootId) {
            rootId = resourcesService.getRootId();
        }
        
        @SuppressWarnings("unchecked")
        User user = PureUtils.getUser(Struts2Utils.getRequest());
        // Admins get every matching resource; other users get only resources they hold AUTH_READ
        // on, through one of two permission queries.
        if (PureUtils.isAdmin(user.getUserId())){
            this.resourcesList = resourcesService.findResources(this.appSystemId, this.resourcesTypeId, null, null, rootId, "ord", true);
        }else{
        	// A null, empty or whitespace-only tenant id counts as blank and selects the
        	// non-tenant query.
        	if (StringUtils.isBlank(PureUtils.getTenantId())){
        		this.resourcesList = userPermissionService.findResCascadeParents(user.getUserId(), this.appSystemId,
        				this.resourcesTypeId, null, PureUtils.AUTH_READ, this.rootId, user.getUserId(), "ord", true);
        	}else{
        		this.resourcesList = userPermissionService.findTenantResCascadeParents(user.getUserId(), this.appSystemId,
        				this.resourcesTypeId, null, PureUtils.AUTH_READ, this.rootId, user.getUserId(), "ord", true);
        		
        	}

        }
        // Each Resources goes through the processor in doDataJson, which runs two more queries per
        // node, so the cost grows with the number of nodes at this level.
        ServletUtils.sendAsJson(Struts2Utils.getResponse(),
                JSONSerializer.toJSON(resourcesList, doDataJson()).toString());
        // The response is already written, so returning null tells Struts not to render a result.
        return null;
    }

    /**
     * 转换数据为json
     * 
     * @return json配置
     */
    private JsonConfig doDataJson() {
        // Built fresh on each call; the processors use this action's appSystemId and
        // resourcesTypeId fields as they are when serialization runs.
        JsonConfig jsonConfig = new JsonConfig();
        // Read once from the request and captured by the processor below, so every node's child
        // query runs for the same user.
        final Long userId=PureUtils.getUserId(Struts2Utils.getRequest());
        // Reduces each operation link to the resource id and operation code instead of letting the
        // library serialize the linked beans.
        jsonConfig.registerJsonBeanProcessor(ResourcesOptRel.class, new JsonBeanProcessor() {
            @Override
            public JSONObject processBean(Object bean, JsonConfig config) {
                if (null != bean && bean instanceof ResourcesOptRel) {
                    ResourcesOptRel rel = (ResourcesOptRel) bean;
                    return new JSONObject()
                            .element("resourcesId", rel.getResources().getResourcesId())
                            .element("optType", rel.getOperationType().getOptType());
                } else {
                    // json-lib's null object, returned for a null or foreign bean.
                    return new JSONObject(true);
                }
            }
        });

        // Each resource becomes a tree node; the node's fields, its operation links and a leaf
        // flag come from two extra queries per node.
        jsonConfig.registerJsonBeanProcessor(Resources.class, new JsonBeanProcessor() {
            @Override
            public JSONObject processBean(Object bean, JsonConfig config) {
                if (null != bean && bean instanceof Resources) {
                    Resources res = (Resources) bean;
                    // The service takes an array of ids; only this node's id is passed.
                    List<ResourcesOptRel> optRelList = resourcesOptRelService
                            .findByResources(new String[] { res.getResourcesId() });
                    
                    // Repeats getTreeData's three-way choice with this node as the parent. Only
                    // the list's size is used: an empty or null list gives leaf true.
                    List<Resources> children = PureUtils.isAdmin(userId)
                            ? resourcesService.findResources(appSystemId, resourcesTypeId, null, null, res
                                    .getResourcesId(), "ord", true)
                            : StringUtils.isBlank(PureUtils.getTenantId())
                            ? userPermissionService.findResCascadeParents(userId, appSystemId, resourcesTypeId, null,
                                    PureUtils.AUTH_READ, res.getResourcesId(), userId, "ord", true)
                            : userPermissionService.findTenantResCascadeParents(userId, appSystemId, resourcesTypeId, null,
                                    PureUtils.AUTH_READ, res.getResourcesId(), userId, "ord", true);
                    // A null parentId becomes "root", and optList is emitted as a JSON string, not
                    // a nested array. For type id 3, iconCls is "resources-id resources-id-3".
                    // resourcesType and appSystem must be non-null because both are dereferenced
                    // here.
                    return new JSONObject().element("id", res.getResourcesId()).element("text",
                            res.getResourcesName()).element("parentId",
                            res.getParentId() == null ? "root" : res.getParentId()).element("path",
                            res.getPath()).element("resourcesTypeId",
                            res.getResourcesType().getResourcesTypeId()).element("appSystemId",
                            res.getAppSystem().getAppSystemId()).element("url", res.getUrl()).element("memo",
                            res.getMemo()).element("ext1", res.getExt1()).element("ext2", res.getExt2())
                            .element("ext3", res.getExt3()).element("ext4", res.getExt4()).element("ord",
                                    res.getOrd()).element("optList",
                                    JSONSerializer.toJSON(optRelList, config).toString()).element("iconCls",
                                    "resources-id resources-id-" + res.getResourcesType().getResourcesTypeId()).
                                    element("fromSign", res.getFromSign())
                                    .element("onlyRead", res.getOnlyRead())
                                    .element("modifyFields",res.getModifyFields())
                                    .element("createrId", null == res.getCreater() ? null : res.getCreater().getUserId())
                                    .element("tenantId", res.getTenantId()).element("isTenant", res.getIsTenant())
                                    .element("leaf", null == children || children.size() == 0);
                } else {
                    return new JSONObject(true);
                }
            }
        });

        return jsonConfig;
    }
    
    /**
     * 验证资源是否已经存在
     * 
     * @return none
     */
    public String validResourcesId() {
        // The id is looked up by primary key, so the check is on the id and not on the resource
        // name.
        this.resources = resourcesService.get(this.id);
        // An existing resource means the id is taken, so success is false.
        if(null != this.resources) {
            ServletUtils.sendAsJson(Struts2Utils.getResponse(),"{\"success\":false,\"msg\":\"该资源名已存在\"}");
        }else{
            ServletUtils.sendAsJson(Struts2Utils.getResponse(),"{\"success\":true,\"msg\":\"该资源名可以使用\"}");
        }
        // Action.NONE: Struts renders no result, and the JSON already sent is the whole response.
        return "none";
    }

    /**
     * 创建资源
     * 
     * @return none
     */
    public String doCreate() {
        // Kept for logging; the creator is set from a separate getUser call below.
        User loginUser = PureUtils.getUser();
        String msg = "";
        if (null != this.resources) {
            try {
                // The creator is always the logged-in user, whatever the request sent.
                this.resources.setCreater(PureUtils.getUser());
                // The path is the parent's path plus "/" plus the new id; for parent path "/a" and
                // id "b" it becomes "/a/b". The parent must exist and the client must supply the
                // id, since both are used before saving.
                this.resources.setPath(resourcesService.get(resources.getParentId()).getPath() + "/" + this.resources.getResourcesId());
                // optTypes comes from the request alongside resources and is handed to the service
                // with it.
                resourcesService.save(this.resources, this.optTypes);
                // Serialized with doDataJson, so the created node has the same shape as tree
                // nodes, including a queried leaf flag.
                ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":true,\"data\":"
                        + JSONSerializer.toJSON(this.resources, doDataJson()).toString() + "}");
                logger.info("用户：{}，操作：新增资源-{}，操作成功。", loginUser.getUserId(), resources.getResourcesId());
                return "none";
            } catch (DataAccessException e) {
                e.printStackTrace();
                msg = "新增资源失败，请重试。错误原因：" + e.getMostSpecificCause();
                // Three placeholders need the Object[] form of the logger call.
                logger.info("用户：{}，操作：新增资源-{}，失败原因：{}。", new Object[]{loginUser.getUserId(), resources.getResourcesId(), e
                        .getMostSpecificCause()});
            }
        } else {
            msg = "新增资源失败，请重试。错误原因：资源不能为空。";
            logger.info("用户：{}，操作：新增资源，失败原因：{}。", loginUser.getUserId(), "资源不能为空");
        }

        // JSONUtils.quote escapes the message into a valid JSON string literal.
        ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":false,\"msg\":" + JSONUtils.quote(msg) + "}");

        return "none";
    }

    /**
     * 修改资源
     * 
     * @return none
     */
    public String doUpdate() {
        User loginUser = PureUtils.getUser();
        String msg = "";
        // An update needs the id to be present; without it the request gets the "resource cannot
        // be empty" message.
        if (null != this.resources && null != this.resources.getResourcesId()) {
            try {
                // The operation types in optTypes go to the service together with the resource
                // fields.
                resourcesService.update(this.resources, this.optTypes);
                // The reply uses the submitted object, not a fresh read from the store.
                ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":true,\"data\":"
                        + JSONSerializer.toJSON(this.resources, doDataJson()).toString() + "}");
                logger.info("用户：{}，操作：修改资源-{}，操作成功。", loginUser.getUserId(), resources.getResourcesId());
                return "none";
            } catch (DataAccessException e) {
                e.printStackTrace();
                msg = "修改资源失败，请重试。错误原因：" + e.getMostSpecificCause();
                logger.info("用户：{}，操作：修改资源-{}，失败原因：{}。", new Object[]{loginUser.getUserId(), resources.getResourcesId(), e
                        .getMostSpecificCause()});
            }
        } else {
            msg = "修改资源失败，请重试。错误原因：资源不能为空。";
            logger.info("用户：{}，操作：修改资源，失败原因：{}。", loginUser.getUserId(), "资源不能为空");
        }

        ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":false, \"msg\" :" + JSONUtils.quote(msg) + "}");
        return "none";

    }

    /**
     * 移动资源至资源树另一个节点下
     * 
     * @return none
     */
    public String doMove() {
        User loginUser = PureUtils.getUser();
        String msg = "";
        if(null != this.resources && null != this.resources.getResourcesId()) {
            try {
                // Only the id and the new parent id are passed on; any other submitted fields are
                // ignored by the move.
                resourcesService.updateMove(this.resources.getResourcesId(), this.resources.getParentId());
                // Uses the library's default bean serialization and not doDataJson, so this
                // reply's data has a different shape from create and update.
                ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":true,\"data\":"+JSONObject.fromObject(this.resources).toString()+"}");
                logger.info("用户：{}，操作：移动资源-{}-{}，操作成功。", new Object[]{loginUser.getUserId(), resources.getResourcesId(), resources.getParentId()});
                return "none";
            } catch(DataAccessException e) {
                e.printStackTrace();
                msg = "移动资源失败，请重试。错误原因：" + e.getMostSpecificCause();
                // Four placeholders, so the Object[] form is used.
                logger.info("用户：{}，操作：移动资源-{}-{}，失败原因：{}。", new Object[]{loginUser.getUserId(), resources.getResourcesId(), resources.getParentId(), e.getMostSpecificCause()});
            }
        }else{
            msg = "移动资源失败，请重试。错误原因：资源不能为空。";
            logger.info("用户：{}，操作：移动资源，失败原因：{}。", loginUser.getUserId(), "资源不能为空");
        }
        ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":false, \"msg\" :" + JSONUtils.quote(msg) + "}");
        return "none";
    }

    /**
     * 删除资源
     * 
     * @return none
     */
    public String delete() {
        User loginUser = PureUtils.getUser();
        try {
            // A single id is wrapped in the array the service expects.
            resourcesService.deleteAll(new String[] { id });
            ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":true}");
            logger.info("用户：{}，操作：删除资源-{}，操作成功。", loginUser.getUserId(), id);
        } catch (DataAccessException e) {
            e.printStackTrace();
            // String.valueOf turns a null cause into the text "null" instead of failing.
            ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"success\":false,\"msg\" :"
                    + JSONUtils.quote(String.valueOf(e.getMostSpecificCause())) + "}");
            logger.info("用户：{}，操作：删除资源-{}，失败原因：{}。", new Object[]{loginUser.getUserId(), id, e.getMostSpecificCause()});
        }
        return "none";
    }

    /**
     * 获取菜单模块列表
     * 
     * @return none
     */
    public String addModel() {
        @SuppressWarnings("unchecked")
        User user = PureUtils.getUser(Struts2Utils.getRequest());
        // Only the admin check reads this id; the permission query below calls getUserId again.
        Long userId = user.getUserId();
        if (null == pagiParam) {
            // The 10 given here is replaced right below, since pageSize is always set from limit.
            pagiParam = new PagiParam(10);
        }
        // For page=2 and limit=20, the query reads page 2 with 20 rows; a request without limit
        // sends a page size of 0.
        pagiParam.setCurrentPageNum(page);
        pagiParam.setPageSize(limit);
        Resources resource = new Resources();
        // Admins get a paged query filtered by keyword on the name and by type 6L. Other users get
        // an unpaged permission query for type 6L, where keyword and pagiParam are not used.
        if (PureUtils.isAdmin(userId)) {
            resource.setResourcesName(keyword);
            resource.setResourcesType(new ResourcesType(6L));
            modelList = resourcesService.findToPagi(resource, "ord", true,
                    pagiParam);
        } else {
            modelList = userPermissionService.findResCascadeParents(user
                    .getUserId(), null, 6L, null, PureUtils.AUTH_READ,
                    null, user.getUserId(), "ord", true);
        }
        // Serialized with the flat converter below: no child lookups and no operation links.
        ServletUtils.sendAsJson(Struts2Utils.getResponse(), JSONSerializer
                .toJSON(modelList, convertResourcesToJson()).toString());
        return "none";
    }

    /**
     * Builds a flat JSON shape for list views, keyed resourcesId and resourcesName rather than the
     * tree's id and text.
     */
    private JsonConfig convertResourcesToJson() {
        JsonConfig jsonConfig = new JsonConfig();
        jsonConfig.registerJsonBeanProcessor(Resources.class,
                new JsonBeanProcessor() {
                    @Override
                    public JSONObject processBean(Object obj,
                            JsonConfig jsonConfig) {
                        if (obj != null && obj instanceof Resources) {
                            Resources res = (Resources) obj;
                            JSONObject json = new JSONObject();
                            json.element("resourcesId", res.getResourcesId());
                            json.element("resourcesName", res
                                    .getResourcesName());
                            json.element("parentId",
                                    (res.getParentId() == null) ? "root" : res
                                            .getParentId());
                            json.element("path", res.getPath());
                            json.element("resourcesTypeId", res
                                    .getResourcesType().getResourcesTypeId());
                            json.element("appSystemId", res.getAppSystem()
                                    .getAppSystemId());
                            // getCreater() is dereferenced, so each listed resource needs a
                            // creator here.
                            json.element("userId", res.getCreater()
                                    .getUserId());
                            json.element("url", res.getUrl());
                            json.element("memo", res.getMemo());
                            json.element("ext1", res.getExt1());
                            json.element("ext2", res.getExt2());
                            json.element("ext3", res.getExt3());
                            json.element("ext4", res.getExt4());
                            json.element("ord", res.getOrd());
                            json.element("fromSign", res.getFromSign());
                            json.element("onlyRead", res.getOnlyRead());
                            json.element("modifyFields", res.getModifyFields());
                            return json;
                        } else {
                            // Same null-object fallback as the tree converter.
                            return new JSONObject(true);
                        }
                    }
                });
        return jsonConfig;
    }
    
    
    /**
     * Struts fills this from resources.* request parameters before create, update or move runs.
     */
    public void setResources(Resources resources) {
        this.resources = resources;
    }

    /**
     * Returns the service's root id, not the rootId field, so a value given through setRootId is
     * not reflected here.
     */
    public String getRootId() {
        return resourcesService.getRootId();
    }

    public void setResourcesService(IResourcesService resourcesService) {
        this.resourcesService = resourcesService;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Resources getResources() {
        return resources;
    }

    public void setUserPermissionService(
            IUserPermissionService userPermissionService) {
        this.userPermissionService = userPermissionService;
    }

    public void setAppSystemService(IAppSystemService appSystemService) {
        this.appSystemService = appSystemService;
    }

    public List<AppSystem> getAppSystemOptions() {
        return appSystemOptions;
    }

    public void setResourcesTypeService(
            IResourcesTypeService resourcesTypeService) {
        this.resourcesTypeService = resourcesTypeService;
    }

    public List<ResourcesType> getResourcesTypeOptions() {
        return resourcesTypeOptions;
    }

    /**
     * Set from the request when the client expands a node.
     */
    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getAppSystemId() {
        return appSystemId;
    }

    public void setAppSystemId(String appSystemId) {
        this.appSystemId = appSystemId;
    }

    public Long getResourcesTypeId() {
        return resourcesTypeId;
    }

    public void setResourcesTypeId(Long resourcesTypeId) {
        this.resourcesTypeId = resourcesTypeId;
    }

    public List<Resources> getResourcesList() {
        return resourcesList;
    }

    public void setResourcesList(List<Resources> resourcesList) {
        this.resourcesList = resourcesList;
    }

    public void setOperationTypeService(
            IOperationTypeService operationTypeService) {
        this.operationTypeService = operationTypeService;
    }

    public List<OperationType> getOperationTypeList() {
        return operationTypeList;
    }

    public void setOperationTypeList(List<OperationType> operationTypeList) {
        this.operationTypeList = operationTypeList;
    }

    public String[] getOptTypes() {
        return optTypes;
    }

    /**
     * Operation types chosen on the form; doCreate and doUpdate pass them to the service together
     * with the resource.
     */
    public void setOptTypes(String[] optTypes) {
        this.optTypes = optTypes;
    }

    public void setResourcesOptRelService(
            IResourcesOptRelService resourcesOptRelService) {
        this.resourcesOptRelService = resourcesOptRelService;
    }

    public List<Resources> getModelList() {
        return modelList;
    }

    public void setModelList(List<Resources> modelList) {
        this.modelList = modelList;
    }

    /**
     * No action method shown sets this; it keeps whatever a setter gave it.
     */
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public String getSortCol() {
        return sortCol;
    }

    public void setSortCol(String sortCol) {
        this.sortCol = sortCol;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public PagiParam getPagiParam() {
        return pagiParam;
    }

    public void setPagiParam(PagiParam pagiParam) {
        this.pagiParam = pagiParam;
    }

    public int getPage() {
        return page;
    }

    /**
     * Becomes the current page number in addModel.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Becomes the page size in addModel; when the request omits it, the int default of 0 is used.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Filled by execute from findAllNotResourcesType, with 7L passed as given.
     */
    public List<ResourcesType> getResourcesTypeList() {
        return resourcesTypeList;
    }

}
