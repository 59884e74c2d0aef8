<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="pure" uri="/WEB-INF/pure.tld" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>租户管理</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>租户管理</h3>
<div class="msg"><s:actionerror/><s:fielderror/></div>
<s:actionmessage/>
<s:form action="Tenant" namespace="/pure" method="post" cssClass="search">
  租户编号 <s:textfield name="tenantId"/>
  租户名称 <s:textfield name="tenantName"/>
  租户URL <s:textfield name="tenantURL"/>
  状态 <s:select name="state" list="#{'1':'启用','0':'停用'}" headerKey="" headerValue="全部"/>
  <s:hidden name="sortCol"/><s:hidden name="sortOrder"/>
  <s:hidden name="pagiParam.currentPageNum" id="pageNum"/>
  <s:submit value="查询" onclick="document.getElementById('pageNum').value=1"/>
</s:form>
<p><pure:auth resourcesId="tenant" optType="CREATE"><a href="${pageContext.request.contextPath}/pure/Tenant!create.action">新增</a></pure:auth></p>
<s:form action="Tenant!enableAll" namespace="/pure" method="post" id="listForm">
<table class="grid">
  <tr><th></th><th>租户编号</th><th>租户名称</th><th>租户URL</th><th>管理员账号</th><th>状态</th><th></th></tr>
  <s:iterator value="dataList">
  <tr>
    <td><input type="checkbox" name="ids" value="<s:property value="tenantId"/>"></td>
    <td><s:property value="tenantId"/></td>
    <td><s:property value="tenantName"/></td>
    <td><s:property value="tenantURL"/></td>
    <td><s:property value="loginId"/></td>
    <td><s:if test="state == 1">启用</s:if><s:elseif test="state == 0">停用</s:elseif></td>
    <td><s:url var="editUrl" action="Tenant!update" namespace="/pure"><s:param name="id" value="tenantId"/></s:url><pure:auth resourcesId="tenant" optType="UPDATE"><a href="${editUrl}">修改</a></pure:auth></td>
  </tr>
  </s:iterator>
</table>
<pure:auth resourcesId="tenant" optType="UPDATE"><input type="submit" value="启用所选" onclick="this.form.action='${pageContext.request.contextPath}/pure/Tenant!enableAll.action'">
<input type="submit" value="停用所选" onclick="this.form.action='${pageContext.request.contextPath}/pure/Tenant!disableAll.action'"></pure:auth>
</s:form>
<s:include value="/WEB-INF/view/pager.jsp"/>
</body>
</html>
