<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改租户</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>修改租户</h3>
<div class="msg"><s:actionerror/></div>
<s:form action="Tenant!doUpdate" namespace="/pure" method="post">
<%-- the update overwrites the whole row, so the stored fields the form does not edit go back as they are --%>
<s:hidden name="tenant.tenantId"/>
<s:hidden name="tenant.loginId"/>
<s:hidden name="tenant.roleRootId"/>
<s:hidden name="tenant.orgRootId"/>
<s:hidden name="tenant.state"/>
<table class="grid">
  <tr><th>租户编号</th><td><s:property value="tenant.tenantId"/></td></tr>
  <tr><th>租户名称</th><td><s:textfield name="tenant.tenantName"/></td></tr>
  <tr><th>租户URL</th><td><s:textfield name="tenant.tenantURL"/></td></tr>
  <tr><th>管理员账号</th><td><s:property value="tenant.loginId"/></td></tr>
  <tr><th>排序</th><td><s:textfield name="tenant.ord"/></td></tr>
  <tr><th>应用系统</th><td><s:checkboxlist name="appSystemIds" list="appSystemList" listKey="appSystemId" listValue="appSystemName" value="appSystemListForTenant"/></td></tr>
</table>
<s:submit value="保存"/> <a href="${pageContext.request.contextPath}/pure/Tenant.action">返回</a>
</s:form>
</body>
</html>
