<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>新增用户</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>新增用户</h3>
<s:actionerror cssClass="msg"/>
<s:set var="pickedOrgId" value="orgId" scope="request"/>
<form method="post" action="${pageContext.request.contextPath}/pure/User!doCreate.action">
  <p>密码（不填为默认密码）：<input type="password" name="user.password"></p>
  <s:include value="/WEB-INF/view/user/fields.jsp"/>
  <input type="submit" value="保存"> <a href="${pageContext.request.contextPath}/pure/User.action">返回</a>
</form>
</body></html>
