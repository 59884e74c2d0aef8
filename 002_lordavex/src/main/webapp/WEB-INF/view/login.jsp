<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title><s:property value="@com.lordavex.pure.SystemConfigProperty@TITLE"/> - 登录</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css">
<script>if (window.top !== window.self) { window.top.location = window.location.href; }</script>
</head>
<body>
<h2><s:property value="@com.lordavex.pure.SystemConfigProperty@TITLE"/></h2>
<form method="post" action="${pageContext.request.contextPath}/pure/Login.action">
  <p class="msg" id="msg"><s:property value="msg"/></p>
  <p>用户名：<input type="text" name="loginId" value="<s:property value="loginId"/>"></p>
  <p>密　码：<input type="password" name="password"></p>
  <p><input type="submit" value="登录"></p>
</form>
</body>
</html>
