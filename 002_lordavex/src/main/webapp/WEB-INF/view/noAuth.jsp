<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>无权限</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body><h3>您没有访问该功能的权限</h3></body>
</html>
