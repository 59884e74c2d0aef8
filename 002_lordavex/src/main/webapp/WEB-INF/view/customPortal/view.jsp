<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>查看门户</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3><s:property value="customPortalBasic.name"/></h3>
<p>编码 <s:property value="customPortalBasic.id"/>，状态 <s:if test="customPortalBasic.status == 1">启用</s:if><s:else>停用</s:else>，
   创建人 <s:property value="customPortalBasic.creator.userName"/>，创建时间 <s:date name="customPortalBasic.createTime" format="yyyy-MM-dd HH:mm:ss"/></p>
<%@ include file="portal.jspf" %>
<p><a href="${pageContext.request.contextPath}/pure/CustomPortal.action">返回列表</a></p>
</body></html>
