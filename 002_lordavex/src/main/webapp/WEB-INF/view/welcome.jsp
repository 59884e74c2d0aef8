<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body><h3>欢迎使用<s:property value="@com.lordavex.pure.SystemConfigProperty@TITLE"/></h3><p>请从左侧菜单选择功能。</p></body>
</html>
