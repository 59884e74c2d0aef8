<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>错误</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body><h3>操作出错</h3><p class="msg"><%= request.getAttribute("errorMsg") == null ? "" : org.apache.commons.lang.StringEscapeUtils.escapeHtml(String.valueOf(request.getAttribute("errorMsg"))) %></p>
<p><a href="javascript:history.back()">返回</a></p></body>
</html>
