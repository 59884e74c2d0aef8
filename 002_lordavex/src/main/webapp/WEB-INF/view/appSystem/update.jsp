<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改应用系统</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>修改应用系统</h3>
<div class="msg"><s:actionerror/></div>
<s:form action="AppSystem!doUpdate" namespace="/pure" method="post">
<%-- the update overwrites the whole row, so the stored fields the form does not edit go back as they are --%>
<s:hidden name="appSystem.appSystemId"/>
<s:if test="appSystem.tenantId != null"><s:hidden name="appSystem.tenantId"/></s:if>
<s:hidden name="appSystem.deleteFlag"/>
<input type="hidden" name="appSystem.updateDate" value="<s:date name="appSystem.updateDate" format="yyyy-MM-dd'T'HH:mm:ss"/>">
<table class="grid">
  <tr><th>系统编码</th><td><s:property value="appSystem.appSystemId"/></td></tr>
  <tr><th>系统名称</th><td><s:textfield name="appSystem.appSystemName"/></td></tr>
  <tr><th>上下文路径</th><td><s:textfield name="appSystem.contextPath"/></td></tr>
  <tr><th>服务器地址</th><td><s:textfield name="appSystem.serverHost"/></td></tr>
  <tr><th>备注</th><td><s:textarea name="appSystem.memo"/></td></tr>
  <tr><th>排序</th><td><s:textfield name="appSystem.ord"/></td></tr>
</table>
<s:submit value="保存"/> <a href="${pageContext.request.contextPath}/pure/AppSystem.action">返回</a>
</s:form>
</body>
</html>
