<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>角色成员</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>角色成员</h3>
<div class="msg"><s:actionmessage/><s:actionerror/></div>
<form class="search" action="${pageContext.request.contextPath}/pure/UserRole.action" method="post">
<s:include value="/WEB-INF/view/userRole/search.jsp"/>
<s:if test="roleId != null && roleId != ''"><a href="${pageContext.request.contextPath}/pure/UserRole!authorize.action?roleId=<s:property value="roleId"/>">添加成员</a></s:if>
</form>
<form action="${pageContext.request.contextPath}/pure/UserRole!deletePemission.action" method="post">
<input type="hidden" name="roleId" value="<s:property value="roleId"/>">
<table class="grid">
<tr><th></th><th>登录名</th><th>姓名</th><th>机构</th></tr>
<s:iterator value="dataList">
<tr><td><input type="checkbox" name="ids" value="<s:property value="userId"/>"></td><td><s:property value="loginId"/></td><td><s:property value="userName"/></td><td><s:property value="org.orgName"/></td></tr>
</s:iterator>
</table>
<input type="submit" value="取消授权">
</form>
<s:include value="/WEB-INF/view/pager.jsp"/>
</body>
</html>
