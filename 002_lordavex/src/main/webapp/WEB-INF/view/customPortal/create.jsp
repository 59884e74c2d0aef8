<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>新建门户</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>新建门户</h3>
<form method="post" action="${pageContext.request.contextPath}/pure/CustomPortal!doSave.action" onsubmit="return savePortal(this)">
  编码 <input name="customPortalBasic.id" size="12"> 名称 <input name="customPortalBasic.name" size="20">
<%@ include file="form.jspf" %>
</form>
<p><a href="${pageContext.request.contextPath}/pure/CustomPortal.action">返回列表</a></p>
</body></html>
