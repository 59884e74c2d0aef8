<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>修改密码</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>修改密码</h3>
<s:actionmessage/><s:actionerror cssClass="msg"/>
<s:if test="#session.SESSION_PURE_LOGIN_USER.pwdState != 1">
  <p>请用新密码<a href="${pageContext.request.contextPath}/pure/Logout.action" target="_top">重新登录</a>。</p>
</s:if>
<s:else><p><a href="${pageContext.request.contextPath}/pure/Frame.action" target="_top">返回首页</a></p></s:else>
</body></html>
