<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>个人信息</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>个人信息</h3>
<s:actionmessage/><s:actionerror cssClass="msg"/>
<form method="post" action="${pageContext.request.contextPath}/pure/UserInfo!doUpdate.action">
  <s:hidden name="user.userId"/>
  <table class="grid">
    <tr><th>登录名</th><td><s:property value="user.loginId"/></td></tr>
    <tr><th>机构</th><td><s:property value="user.org.orgName"/></td></tr>
    <tr><th>姓名</th><td><s:textfield name="user.userName"/></td></tr>
    <tr><th>性别</th><td><s:select name="user.sex" list="#{1:'男',0:'女'}"/></td></tr>
    <tr><th>电子邮件</th><td><s:textfield name="user.email"/></td></tr>
    <tr><th>QQ</th><td><s:textfield name="user.qq"/></td></tr>
    <tr><th>手机</th><td><s:textfield name="user.mobile"/></td></tr>
  </table>
  <input type="submit" value="保存">
</form>
</body></html>
