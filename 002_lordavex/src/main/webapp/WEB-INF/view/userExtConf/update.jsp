<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>修改用户扩展属性</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>修改用户扩展属性</h3>
<s:actionerror cssClass="msg"/>
<form method="post" action="${pageContext.request.contextPath}/pure/UserExtConf!doUpdate.action">
  <p>属性字段：<s:property value="userExtConf.extCode"/><s:hidden name="userExtConf.extCode"/></p>
  <s:include value="/WEB-INF/view/userExtConf/fields.jsp"/>
  <input type="submit" value="保存"> <a href="${pageContext.request.contextPath}/pure/UserExtConf.action">返回</a>
</form>
</body></html>
