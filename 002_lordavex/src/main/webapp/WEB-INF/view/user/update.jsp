<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>修改用户</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>修改用户</h3>
<s:actionerror cssClass="msg"/>
<s:set var="pickedOrgId" value="orgId != null ? orgId : user.org.orgId" scope="request"/>
<form method="post" action="${pageContext.request.contextPath}/pure/User!doUpdate.action">
  <s:hidden name="user.userId" id="userId"/>
  <s:include value="/WEB-INF/view/user/stored.jsp"/>
  <s:include value="/WEB-INF/view/user/fields.jsp"/>
  <input type="submit" value="保存"> <a href="${pageContext.request.contextPath}/pure/User.action">返回</a>
</form>
</body></html>
