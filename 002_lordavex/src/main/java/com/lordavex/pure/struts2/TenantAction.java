/*
 * Struts2 action for managing tenants: paged listing, a tenant-id availability check, create and
 * update forms, and bulk enable or disable. Request parameters and the injected services arrive
 * through the setters before an action method runs. Each write method adds an action message or
 * error, logs the outcome with the logged-in user's id, and usually ends by calling execute(), so
 * the page that follows carries a freshly queried list. getAppSystemList and
 * getAppSystemListForTenant expose application data as read-only properties that a view can use.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.AppSystem;
import com.lordavex.pure.domain.Tenant;
import com.lordavex.pure.domain.TenantAppSystem;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IAppSystemService;
import com.lordavex.pure.service.ITenantAppSystemService;
import com.lordavex.pure.service.ITenantService;
import com.opensymphony.xwork2.ActionSupport;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

/**
 * 租户Struts2Action
 */
public class TenantAction extends ActionSupport {
    private static final long serialVersionUID = 1L;
    // service类
    private ITenantService tenantService = null;
    private IAppSystemService appSystemService = null;
    private ITenantAppSystemService tenantAppSystemService = null;
    // 租户
    private Tenant tenant = null;
    // 租户应用
    private String[] appSystemIds = null;
    // 主键
    private String id = null;
    // 主键数组
    private String[] ids = null;

    // 排序字段
    private String sortCol = null;
    // 排序方式：升序（asc）降序（desc）
    private String sortOrder = null;
    // 分页参数
    private PagiParam pagiParam = null;
    // 查询条件-租户编号字段
    private String tenantId = null;
    // 查询条件-租户名称
    private String tenantName = null;
	// 查询条件-租户URL
  	private String tenantURL = null;
	  
	public String getTenantURL() {
		return tenantURL;
	}

	public void setTenantURL(String tenantURL) {
		this.tenantURL = tenantURL;
	}
    // 查询结果
    private List<Tenant> dataList = null;
    // 查询条件-租户状态
    private Byte state = null;
    // 日志
    private Logger logger = LoggerFactory.getLogger(TenantAction.class);

    /**
     * 将所有租户数据显示在list页面
     */
    public String execute() {
        // When no paging parameters were submitted, a new PagiParam is created so the service
        // always receives a non-null paging object.
        if (null == pagiParam) {
            pagiParam = new PagiParam();
        }
        // The filter fields are passed on as submitted, and PureUtils.isAsc turns the sortOrder
        // text into a boolean. The result is stored in dataList, which getDataList exposes; no
        // setter for it exists.
        dataList = tenantService.findToPage(tenantId, tenantName, tenantURL, state, sortCol, PureUtils.isAsc(sortOrder),
                pagiParam);
        return SUCCESS;
    }

    /**
     * 校验租户编号
     *
     * 如果租户已经存在，则发送字符串false，否则发送字符串true。
     */
    public String validTenantId() {
        // Looks up id as a tenant key and also leaves the found tenant in the field. A found
        // tenant means the id is taken, so the reply is "false"; a null lookup replies "true".
        tenant = tenantService.get(id);
        ServletUtils.sendAsText(Struts2Utils.getResponse(), null != tenant ? "false" : "true");
        // NONE tells Struts2 to render no view, because the text reply has already been written to
        // the response.
        return NONE;
    }

    /**
     * 跳转到新增租户界面create
     */
    public String create() {
        return "create";
    }

    /**
     * 新增租户
     *
     * @return 返回execute()列表显示。如果新增失败，则返回create()继续添加。
     */
    public String doCreate() {
        // The user is read before either branch, because every success and failure log line
        // includes its user id.
        User loginUser = PureUtils.getUser();
        if (null != tenant) {
            try {
                // The tenant and the selected appSystemIds are saved in one call. On success the
                // method returns execute(), so the list is rebuilt and shows the new row.
                tenantService.save(tenant, appSystemIds);
                addActionMessage("新增租户成功。【租户名称：" + tenant.getTenantName() + "，租户编码字段：" + tenant.getTenantId()
                        + "】");
                logger.info("租户：{}，操作：新增租户-{}，操作成功。", loginUser.getUserId(), tenant.getTenantId());
                return execute();
            } catch (DataAccessException e) {
                e.printStackTrace();
                addActionError("新增租户失败，请重试。错误原因：" + e.getMostSpecificCause());
                logger.info("租户：{}，操作：新增租户-{}，失败原因：{}。", new Object[]{loginUser.getUserId(), tenant.getTenantId(),
                        e.getMostSpecificCause()});
            }
        } else {
            addActionError("新增租户失败，请重试。错误原因：租户不能为空。");
            logger.info("租户：{}，操作：新增租户，失败原因：{}。", loginUser.getUserId(), "租户不能为空");
        }
        // Both failure paths reach here and return "create", with the submitted tenant still in
        // the field so the form can be shown again.
        return create();
    }

    /**
     * 显示某租户信息修改页面
     */
    public String update() {
        // Loads the tenant named by id for the edit form. If nothing matches, the field is left
        // null.
        tenant = tenantService.get(id);
        return "update";
    }

    /**
     * 修改租户信息
     *
     * @return 返回execute()列表显示。如果修改出错，则返回update页面继续修改。
     */
    public String doUpdate() {
        User loginUser = PureUtils.getUser();
        // An update needs both a tenant object and its tenantId, so a submission without the id is
        // rejected before the service is called.
        if (null != tenant && null != tenant.getTenantId()) {
            try {
                tenantService.update(tenant, appSystemIds);
                addActionMessage("修改租户成功。【租户名称：" + tenant.getTenantName() + "，租户编码字段：" + tenant.getTenantId()
                        + "】");
                logger.info("租户：{}，操作：修改租户-{}，操作成功。", loginUser.getUserId(), tenant.getTenantId());
                return execute();
            } catch (DataAccessException e) {
                e.printStackTrace();
                addActionError("修改租户失败，请重试。错误原因：" + e.getMostSpecificCause());
                logger.info("租户：{}，操作：修改租户-{}，失败原因：{}。", new Object[]{loginUser.getUserId(), tenant.getTenantId(),
                        e.getMostSpecificCause()});
                // A service failure returns straight to the "update" view, keeping the submitted
                // values, rather than going to the list.
                return "update";
            }
        } else {
            addActionError("修改租户失败，请重试。错误原因：租户不能为空。");
            logger.info("用户：{}，操作：修改租户，失败原因：{}。", loginUser.getUserId(), "租户不能为空");
        }
        // Reached after a rejected submission, which goes to the list page and not back to the
        // edit form, unlike doCreate.
        return execute();
    }

    /**
     * 启用多个租户
     */
    public String enableAll() {
        User loginUser = PureUtils.getUser();
        // A null or empty selection skips the service call altogether.
        if (null != ids && ids.length > 0) {
            try {
                tenantService.enableAll(ids);
                // For ids {"A","B"} the message lists "A、B". The failure log below joins the same
                // ids as "A,B".
                addActionMessage("启用租户成功。【租户编号为：" + StringUtils.join(ids, "、") + "】");
                logger.info("租户：{}，操作：启用租户-{}，操作成功。", loginUser.getUserId(), StringUtils.join(ids, "、"));
            } catch (DataAccessException e) {
                e.printStackTrace();
                addActionError("启用租户失败，请重试。错误原因：" + e.getMostSpecificCause());
                logger.info("用户：{}，操作：启用租户-[{}]，失败原因：{}。", new Object[]{loginUser.getUserId(), StringUtils.join(ids, ","),
                        e.getMostSpecificCause()});
            }
        } else {
            // An empty selection is reported with addActionMessage here, while disableAll uses
            // addActionError for the same case.
            addActionMessage("启用租户失败。租户为空");
            logger.info("租户：{}，操作：启用租户，失败原因：{}。", loginUser.getUserId(), "租户不能为空");
        }
        // Every outcome, success, failure or empty selection, ends on the refreshed list.
        return execute();
    }

    /**
     * 停用多个租户
     */
    public String disableAll() {
        User loginUser = PureUtils.getUser();
        // Mirrors enableAll: the service is called only when at least one id was selected.
        if (null != ids && ids.length > 0) {
            try {
                tenantService.disableAll(ids);
                addActionMessage("停用租户成功。【租户编码为：" + StringUtils.join(ids, "、") + "】");
                logger.info("租户：{}，操作：停用租户-[{}]，操作成功。", loginUser.getUserId(), StringUtils.join(ids, ","));
            } catch (DataAccessException e) {
                e.printStackTrace();
                addActionError("停用租户失败，请重试。错误原因：" + e.getMostSpecificCause());
                logger.info("用户：{}，操作：停用租户-[{}]，失败原因：{}。", new Object[]{loginUser.getUserId(), StringUtils.join(ids, ","),
                        e.getMostSpecificCause()});
            }
        } else {
            addActionError("停用租户失败，请重试。错误原因：请至少选择一个租户。");
            logger.info("用户：{}，操作：停用租户，失败原因：{}", loginUser.getUserId(), "至少选择一个租户");
        }
        // As in enableAll, every outcome ends on the refreshed list.
        return execute();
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

    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public List<Tenant> getDataList() {
        return dataList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public void setAppSystemService(IAppSystemService appSystemService) {
        this.appSystemService = appSystemService;
    }

    public void setTenantAppSystemService(ITenantAppSystemService tenantAppSystemService) {
        this.tenantAppSystemService = tenantAppSystemService;
    }

    public void setTenantService(ITenantService tenantService) {
        this.tenantService = tenantService;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    public String getId() {
        return id;
    }

    public String[] getIds() {
        return ids;
    }

    public void setAppSystemIds(String[] appSystemIds) {
        this.appSystemIds = appSystemIds;
    }

    /**
     * 获取应用列表（不含TENANT应用）
     */
    public List<AppSystem> getAppSystemList() {
        // Returns the service's full application list with the entry whose id is "TENANT" taken
        // out.
        List<AppSystem> dataList = appSystemService.findAll();
        for (AppSystem app : dataList) {
            if (app.getAppSystemId().equals("TENANT")) {
                // The break right after remove is needed: going on with the for-each after a
                // structural change would throw ConcurrentModificationException. Only the first
                // "TENANT" entry is removed.
                dataList.remove(app);
                break;
            }
        }

        return dataList;
    }

    /*
     * 根据租户Id获取租户对应的应用
     */
    public List<String> getAppSystemListForTenant() {
        List<AppSystem> dataList = appSystemService.findAll();
        // Needs the tenant field to be set first, for example by update() or by a bound request
        // parameter; a null tenant throws here.
        List<TenantAppSystem> tenantdataList = tenantAppSystemService.getListByTenant(tenant.getTenantId());
        List<String> result = new ArrayList<>();
        // The result keeps the order of findAll and holds only the applications linked to the
        // tenant. Apps [A,B,C] with links [C,A] give [A,C]. The inner break adds each app once,
        // even if it is linked twice.
        for (AppSystem app : dataList) {
            for (TenantAppSystem tenantApp : tenantdataList) {
                if (app.getAppSystemId().equals(tenantApp.getAppSystemId())) {
                    result.add(app.getAppSystemId());
                    break;
                }
            }

        }

        return result;
    }
}
