<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>个性化门户</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>个性化门户：<s:property value="customPortalBasic.name"/></h3>
<%-- saved as my own portal under a new code, with the viewed portal as its parent; a portal I created myself is updated --%>
<form method="post" action="${pageContext.request.contextPath}/pure/CustomPortal!doCustom.action" onsubmit="return savePortal(this)">
  我的门户编码 <input name="customPortalBasic.id" size="12">（个性化他人的门户时填写新编码）
  名称 <s:textfield name="customPortalBasic.name" size="20"/>
  <input type="hidden" name="customPortalBasic.portalParentId" value="<s:property value="customPortalBasic.id"/>">
  <%-- when the viewed portal is my own it is updated as a whole, so these go back with it --%>
  <input type="hidden" name="customPortalBasic.creator.userId" value="<s:property value="#session.SESSION_PURE_LOGIN_USER.userId"/>">
  <s:hidden name="customPortalBasic.status"/>
  <input type="hidden" name="customPortalBasic.createTime" value="<s:date name="customPortalBasic.createTime" format="yyyy-MM-dd'T'HH:mm:ss"/>">
<%@ include file="form.jspf" %>
</form>
<s:if test="isFirstCustom">
  <p><a href="<s:url action="CustomPortal!doReset"><s:param name="customPortalBasic.id" value="customPortalBasic.id"/></s:url>">重置为父门户的内容</a></p>
</s:if>
<p><a href="${pageContext.request.contextPath}/pure/CustomPortal.action">返回列表</a></p>
</body></html>
