<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>未登录</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body><h3>您尚未登录或登录已失效</h3><p><a href="${pageContext.request.contextPath}/pure/Login!input.action" target="_top">重新登录</a></p></body>
</html>
