<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>新增租户</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>新增租户</h3>
<div class="msg"><s:actionerror/></div>
<s:form action="Tenant!doCreate" namespace="/pure" method="post" onsubmit="return checkId()">
<table class="grid">
  <tr><th>租户编号</th><td><s:textfield name="tenant.tenantId" id="tenantId" onchange="checkId()"/> <span id="idMsg" class="msg"></span></td></tr>
  <tr><th>租户名称</th><td><s:textfield name="tenant.tenantName"/></td></tr>
  <tr><th>租户URL</th><td><s:textfield name="tenant.tenantURL"/></td></tr>
  <tr><th>管理员账号</th><td><s:textfield name="tenant.loginId"/>（初始密码为系统默认密码）</td></tr>
  <tr><th>状态</th><td><s:select name="tenant.state" list="#{'1':'启用','0':'停用'}"/></td></tr>
  <tr><th>排序</th><td><s:textfield name="tenant.ord"/></td></tr>
  <%-- PURE is always granted to a tenant, so it is not offered --%>
  <tr><th>应用系统</th><td><s:checkboxlist name="appSystemIds" list="appSystemList.{? #this.appSystemId != 'PURE'}" listKey="appSystemId" listValue="appSystemName"/></td></tr>
</table>
<s:submit value="保存"/> <a href="${pageContext.request.contextPath}/pure/Tenant.action">返回</a>
</s:form>
<script>
// asks Tenant!validTenantId whether the id is free (answers the text true/false)
function checkId() {
  var id = document.getElementById('tenantId').value, msg = document.getElementById('idMsg');
  if (!id) { msg.innerHTML = '请输入租户编号'; return false; }
  var xhr = new XMLHttpRequest();
  xhr.open('POST', '${pageContext.request.contextPath}/pure/Tenant!validTenantId.action', false);
  xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  xhr.send('id=' + encodeURIComponent(id));
  var free = xhr.responseText == 'true';
  msg.innerHTML = free ? '' : '该租户编号已存在';
  return free;
}
</script>
</body>
</html>
