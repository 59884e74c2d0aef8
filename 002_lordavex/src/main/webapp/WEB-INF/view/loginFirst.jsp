<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>修改密码</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body><h3>请先修改登录密码</h3><p class="msg"><s:property value="msg"/></p>
<p><a href="${pageContext.request.contextPath}/pure/ModifyPwd!input.action" target="_top">修改密码</a></p></body>
</html>
