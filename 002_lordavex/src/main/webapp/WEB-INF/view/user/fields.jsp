<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="pure" uri="/WEB-INF/pure.tld" %>
<table class="grid">
  <tr><th>登录名</th><td><s:textfield name="user.loginId" id="loginId" onchange="checkLoginId()"/> <span id="loginIdMsg" class="msg"></span></td></tr>
  <tr><th>姓名</th><td><s:textfield name="user.userName"/></td></tr>
  <tr><th>性别</th><td><s:select name="user.sex" list="#{1:'男',0:'女'}"/></td></tr>
  <tr><th>状态</th><td><s:select name="user.state" list="#{1:'启用',0:'停用',2:'锁定'}"/></td></tr>
  <tr><th>电子邮件</th><td><s:textfield name="user.email"/></td></tr>
  <tr><th>QQ</th><td><s:textfield name="user.qq"/></td></tr>
  <tr><th>手机</th><td><s:textfield name="user.mobile"/></td></tr>
  <tr><th>机构</th><td><s:include value="/WEB-INF/view/org/pick.jsp"/></td></tr>
  <tr><th>扩展属性</th><td><pure:userExt prefix="userExtMap" tenantid=""/></td></tr>
</table>
<script>
function checkLoginId() {
  var x = new XMLHttpRequest(), id = document.getElementById("userId");
  x.open("GET", "${pageContext.request.contextPath}/pure/User!validLoginId.action?loginId=" + encodeURIComponent(document.getElementById("loginId").value)
    + (id ? "&id=" + id.value : ""));
  x.onload = function () { document.getElementById("loginIdMsg").innerHTML = x.responseText == "true" ? "" : "登录名已被使用"; };
  x.send();
}
</script>
