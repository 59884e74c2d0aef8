<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title><s:property value="@com.lordavex.pure.SystemConfigProperty@TITLE"/></title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css">
<style>
  #menu { position: absolute; left: 0; top: 40px; bottom: 0; width: 220px; overflow: auto; border-right: 1px solid #ccc; }
  #main { position: absolute; left: 222px; top: 40px; right: 0; bottom: 0; }
  #main iframe { width: 100%; height: 100%; border: 0; }
</style>
</head>
<body>
<div id="top">
  <b><s:property value="@com.lordavex.pure.SystemConfigProperty@TITLE"/></b>
  &nbsp; <s:property value="#session.SESSION_PURE_LOGIN_USER.userName"/>
  &nbsp; <a href="${pageContext.request.contextPath}/pure/Logout.action">退出</a>
</div>
<div id="menu" class="tree">
<%-- the menu tree: an item with a URL opens its screen in the main area, with __PID naming the item --%>
<ul>
<s:iterator value="resources.children" var="l1">
  <li><s:if test="#l1.url != null && #l1.url != ''"><a target="main" href="${pageContext.request.contextPath}<s:property value="#l1.url + (#l1.url.indexOf('?') < 0 ? '?' : '&') + '__PID=' + #l1.resourcesId"/>"><s:property value="#l1.resourcesName"/></a></s:if><s:else><s:property value="#l1.resourcesName"/></s:else>
  <ul>
  <s:iterator value="#l1.children" var="l2">
    <li><s:if test="#l2.url != null && #l2.url != ''"><a target="main" href="${pageContext.request.contextPath}<s:property value="#l2.url + (#l2.url.indexOf('?') < 0 ? '?' : '&') + '__PID=' + #l2.resourcesId"/>"><s:property value="#l2.resourcesName"/></a></s:if><s:else><s:property value="#l2.resourcesName"/></s:else>
    <ul>
    <s:iterator value="#l2.children" var="l3">
      <li><s:if test="#l3.url != null && #l3.url != ''"><a target="main" href="${pageContext.request.contextPath}<s:property value="#l3.url + (#l3.url.indexOf('?') < 0 ? '?' : '&') + '__PID=' + #l3.resourcesId"/>"><s:property value="#l3.resourcesName"/></a></s:if><s:else><s:property value="#l3.resourcesName"/></s:else>
      <ul>
      <s:iterator value="#l3.children" var="l4">
        <li><s:if test="#l4.url != null && #l4.url != ''"><a target="main" href="${pageContext.request.contextPath}<s:property value="#l4.url + (#l4.url.indexOf('?') < 0 ? '?' : '&') + '__PID=' + #l4.resourcesId"/>"><s:property value="#l4.resourcesName"/></a></s:if><s:else><s:property value="#l4.resourcesName"/></s:else></li>
      </s:iterator>
      </ul></li>
    </s:iterator>
    </ul></li>
  </s:iterator>
  </ul></li>
</s:iterator>
</ul>
</div>
<div id="main"><iframe name="main" src="${pageContext.request.contextPath}/pure/Dispatch.action"></iframe></div>
</body>
</html>
