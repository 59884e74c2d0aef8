<%@ page contentType="text/html;charset=UTF-8" %>
<%@ page import="org.apache.commons.lang.StringEscapeUtils" %>
<%-- sign-on adapter (OASSOFilter): logs the user the front proxy names in through the Login action --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>登录</title></head>
<body onload="document.forms[0].submit()">
<form method="post" action="${pageContext.request.contextPath}/pure/Login.action">
  <input type="hidden" name="loginId" value="<%= StringEscapeUtils.escapeHtml(String.valueOf(request.getAttribute("3rduser"))) %>">
  <input type="hidden" name="password" value="<%= StringEscapeUtils.escapeHtml(String.valueOf(request.getAttribute("3rdpass"))) %>">
  <noscript><input type="submit" value="登录"></noscript>
</form>
</body>
</html>
