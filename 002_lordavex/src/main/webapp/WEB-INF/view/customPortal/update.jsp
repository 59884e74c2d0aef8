<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>编辑门户</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>编辑门户</h3>
<form method="post" action="${pageContext.request.contextPath}/pure/CustomPortal!doUpdate.action" onsubmit="return savePortal(this)">
  编码 <s:property value="customPortalBasic.id"/> 名称 <s:textfield name="customPortalBasic.name" size="20"/>
  <%-- the update stores the whole portal, so what the form does not change goes back as it was --%>
  <s:hidden name="customPortalBasic.id"/>
  <s:hidden name="customPortalBasic.status"/>
  <s:if test="customPortalBasic.portalParentId != null"><s:hidden name="customPortalBasic.portalParentId"/></s:if>
  <s:hidden name="customPortalBasic.creator.userId"/>
  <input type="hidden" name="customPortalBasic.createTime" value="<s:date name="customPortalBasic.createTime" format="yyyy-MM-dd'T'HH:mm:ss"/>">
<%@ include file="form.jspf" %>
</form>
<p><a href="${pageContext.request.contextPath}/pure/CustomPortal.action">返回列表</a></p>
</body></html>
