<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="pure" uri="/WEB-INF/pure.tld" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>自定义门户</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>自定义门户</h3>
<s:actionmessage/><div class="msg"><s:actionerror/></div>
<form class="search" method="get" action="${pageContext.request.contextPath}/pure/CustomPortal.action">
  编码 <s:textfield name="customPortalBasic.id" size="10"/>
  名称 <s:textfield name="customPortalBasic.name" size="10"/>
  状态 <s:select name="customPortalBasic.status" list="#{'1':'启用','0':'停用'}" headerKey="" headerValue="全部"/>
  <pure:admin>创建人 <s:textfield name="customPortalBasic.creator.userName" size="10"/></pure:admin>
  创建时间 <s:textfield name="customPortalBasic.createTime" size="10" title="yyyy-MM-dd"><s:param name="value"><s:date name="customPortalBasic.createTime" format="yyyy-MM-dd"/></s:param></s:textfield>
  至 <s:textfield name="createEndTime" size="10" title="yyyy-MM-dd"><s:param name="value"><s:date name="createEndTime" format="yyyy-MM-dd"/></s:param></s:textfield>
  排序 <s:select name="sortCol" list="#{'createTime':'创建时间','updateTime':'修改时间','name':'名称','id':'编码'}"/>
  <s:select name="sortOrder" list="#{'desc':'降序','asc':'升序'}"/>
  每页 <s:textfield name="pagiParam.pageSize" size="3"/>
  <input type="submit" value="查询">
  <pure:notAdmin>（只列出您创建的门户）</pure:notAdmin>
</form>
<form method="post" action="${pageContext.request.contextPath}/pure/CustomPortal!doDelete.action">
<pure:auth resourcesId="customPortal" optType="CREATE"><a href="${pageContext.request.contextPath}/pure/CustomPortal!createPage.action">新建门户</a></pure:auth>
<table class="grid">
  <tr><th></th><th>编码</th><th>名称</th><th>状态</th><th>创建人</th><th>创建时间</th><th>修改时间</th><th>父门户</th><th>操作</th></tr>
  <s:iterator value="dataList">
  <tr>
    <td><input type="checkbox" name="ids" value="<s:property value="id"/>"></td>
    <td><s:property value="id"/></td>
    <td><s:property value="name"/></td>
    <td><s:if test="status == 1">启用</s:if><s:else>停用</s:else></td>
    <td><s:property value="creator.userName"/></td>
    <td><s:date name="createTime" format="yyyy-MM-dd HH:mm:ss"/></td>
    <td><s:date name="updateTime" format="yyyy-MM-dd HH:mm:ss"/></td>
    <td><s:property value="portalParentId"/></td>
    <td>
      <a href="<s:url action="CustomPortal!viewPage"><s:param name="customPortalBasic.id" value="id"/></s:url>">查看</a>
      <a href="<s:url action="CustomPortal!authPage"><s:param name="customPortalBasic.id" value="id"/></s:url>">打开</a>
      <a href="<s:url action="CustomPortal!customPage"><s:param name="customPortalBasic.id" value="id"/></s:url>">个性化</a>
      <pure:auth resourcesId="customPortal" optType="UPDATE"><a href="<s:url action="CustomPortal!updatePage"><s:param name="customPortalBasic.id" value="id"/></s:url>">编辑</a></pure:auth>
    </td>
  </tr>
  </s:iterator>
</table>
<pure:auth resourcesId="customPortal" optType="UPDATE">
  <input type="submit" value="启用" formaction="${pageContext.request.contextPath}/pure/CustomPortal!doEnable.action">
  <input type="submit" value="停用" formaction="${pageContext.request.contextPath}/pure/CustomPortal!doDisable.action">
</pure:auth>
<pure:auth resourcesId="customPortal" optType="DELETE"><input type="submit" value="删除" onclick="return confirm('删除选中的门户？')"></pure:auth>
</form>
<s:include value="/WEB-INF/view/pager.jsp"/>
</body></html>
