/*
 * Struts action for the login log. It offers a paged search of login records, a JSON list of
 * online users and forced logout. Request parameters fill the filter fields through setters.
 * execute and list pass them to ILogEnterService.findToPage and keep the page in dataList for the
 * view. onLine writes JSON straight to the response and returns null, so no view is rendered.
 * logout forces the chosen records offline and then reruns execute, so the page shows the
 * refreshed list.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.LogEnter;
import com.lordavex.pure.service.ILogEnterService;
import com.opensymphony.xwork2.ActionSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonBeanProcessor;

/**
 * 登录日志
 *
 */
public class LogEnterAction extends ActionSupport
{
    private static final long serialVersionUID = 1L;
    private ILogEnterService logEnterService = null;

    /**
     * Page of login records filled by execute or list and read by the view.
     */
    private List<LogEnter> dataList = null;
    // 排序字段
    private String sortCol = null;
    // 排序标识
    private String sortOrder = null;
    // 登录名
    private String loginId = null;
    // 是否在线
    private Byte online = null;
    // 登录开始时间
    private Date loginBegin = null;
    // 登录结束时间
    private Date loginEnd = null;
    // 分页参数
    private PagiParam pagiParam = null;

    // 用户姓名
    private String userName = null;

    // 强制下线的登录记录ID
    private Long[] ids = null;

    public String execute()
    {
        if (null == pagiParam)
        {
            // A default PagiParam is made when the request bound none.
            pagiParam = new PagiParam();
        }
        if (null == sortCol)
        {
            // With no sort column given, records are sorted by loginDate.
            sortCol = "loginDate";
        }
        // online maps to the service flag: null means no filter, 1 means true and any other value
        // means false.
        dataList = logEnterService.findToPage(loginId, userName, online == null ? null : online.byteValue() == 1, loginBegin, loginEnd, sortCol, PureUtils.isAsc(sortOrder), pagiParam, false);
        return SUCCESS;
    }

    public String onLine()
    {
        List<LogEnter> onLineList = logEnterService.findAllOnLineUser();
        // A null or empty result sends only a "result" message, without the totalOnLine and data
        // keys.
        if (null == onLineList || onLineList.size() == 0)
        {
            ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"result\":\"没有在线用户信息\"}");
            return null;
        }

        // One formatter is shared by the bean processor for every record in this single
        // serialization.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonConfig jsonConfig = new JsonConfig();
        // The processor makes each LogEnter a flat object of chosen user fields instead of
        // serializing the whole bean graph.
        jsonConfig.registerJsonBeanProcessor(LogEnter.class, new JsonBeanProcessor()
        {
            public JSONObject processBean(Object o, JsonConfig jsonConfig)
            {
                if (o != null && o instanceof LogEnter)
                {
                    LogEnter log = (LogEnter) o;
                    // sex 1 becomes 男 and any other value 女, so the user's sex must be non-null.
                    // org is the organization's name, or null when the user has none.
                    JSONObject json = new JSONObject().element("logEnterId", log.getLogEnterId())
                            .element("clientIp", log.getClientIp())
                            .element("loginDate", formatter.format(log.getLoginDate()))
                            .element("userId", log.getUser().getUserId())
                            .element("uerName", log.getUser().getUserName())
                            .element("sex", (log.getUser().getSex().byteValue()) == 1 ? "男" : "女")
                            .element("email", log.getUser().getEmail())
                            .element("org", log.getUser().getOrg() == null ? null : log.getUser().getOrg().getOrgName());
                    return json;
                }
                // JSONObject(true) is json-lib's null object, used for anything that is not a
                // LogEnter.
                return new JSONObject(true);
            }
        });
        // Builds {"totalOnLine":N,"data":[...]} by string concatenation around the serialized
        // list.
        ServletUtils.sendAsJson(Struts2Utils.getResponse(), "{\"totalOnLine\":" + onLineList.size() + ",\"data\":" + JSONSerializer.toJSON(onLineList, jsonConfig).toString() + "}");
        return null;
    }

    public String totalOnLine()
    {

        // Produces exactly the same response as onLine.
        onLine();

        return null;
    }

    public String list()
    {
        if (null == pagiParam)
        {
            // This list defaults to 10 rows per page, while execute uses PagiParam's own default.
            pagiParam = new PagiParam(10);
        }
        // Always filters on online = true and leaves sortCol as bound, possibly null, unlike
        // execute.
        dataList = logEnterService.findToPage(loginId, userName, true, loginBegin, loginEnd, sortCol, PureUtils.isAsc(sortOrder), pagiParam, false);
        return "list";
    }

    /**
     * 强制用户下线功能
     *
     * @return
     */
    public String logout()
    {
        // A null or empty ids array only records an error, with no service call.
        if (null != ids && ids.length > 0)
        {
            // 对一组id强制下线
            logEnterService.logoutAll(ids);
            addActionMessage("强制用户下线成功。");
        }
        else
        {
            addActionError("强制用户下线失败，请重试。错误原因：强制下线的用户为空！");
        }

        // Reruns the search with the current filters, so it returns SUCCESS together with the
        // message or error added above.
        return execute();
    }

    public String getSortCol()
    {
        return sortCol;
    }

    public void setSortCol(String sortCol)
    {
        this.sortCol = sortCol;
    }

    public String getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public String getLoginId()
    {
        return loginId;
    }

    public void setLoginId(String loginId)
    {
        this.loginId = loginId;
    }

    public Byte getOnline()
    {
        return online;
    }

    public void setOnline(Byte online)
    {
        this.online = online;
    }

    public Date getLoginBegin()
    {
        return loginBegin;
    }

    public void setLoginBegin(Date loginBegin)
    {
        this.loginBegin = loginBegin;
    }

    public Date getLoginEnd()
    {
        return loginEnd;
    }

    public void setLoginEnd(Date loginEnd)
    {
        this.loginEnd = loginEnd;
    }

    public PagiParam getPagiParam()
    {
        return pagiParam;
    }

    public void setPagiParam(PagiParam pagiParam)
    {
        this.pagiParam = pagiParam;
    }

    public List<LogEnter> getDataList()
    {
        return dataList;
    }

    public void setLogEnterService(ILogEnterService logEnterService)
    {
        this.logEnterService = logEnterService;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setIds(Long[] ids)
    {
        this.ids = ids;
    }

}
