<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title><s:property value="customPortalBasic.name"/></title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3><s:property value="customPortalBasic.name"/>
  <s:if test="isCustomerAuth"><a style="font-size:12px" href="<s:url action="CustomPortal!customPage"><s:param name="customPortalBasic.id" value="customPortalBasic.id"/></s:url>">个性化</a></s:if></h3>
<%@ include file="portal.jspf" %>
</body></html>
