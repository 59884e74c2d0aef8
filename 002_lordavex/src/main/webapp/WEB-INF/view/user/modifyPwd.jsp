<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>修改密码</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>修改密码</h3>
<p class="msg"><s:property value="msg"/></p>
<s:actionerror cssClass="msg"/>
<form method="post" action="${pageContext.request.contextPath}/pure/ModifyPwd!save.action" onsubmit="return checkPwd()">
  <p>当前密码：<input type="password" name="currentPassword"></p>
  <p>新 密 码：<input type="password" name="password" id="password"></p>
  <p>确认密码：<input type="password" id="confirm"> <span id="confirmMsg" class="msg"></span></p>
  <p><input type="submit" value="保存"></p>
</form>
<script>
function checkPwd() {
  var p = document.getElementById("password").value, ok = p != "" && p == document.getElementById("confirm").value;
  document.getElementById("confirmMsg").innerHTML = ok ? "" : "两次输入的新密码不一致";
  return ok;
}
</script>
</body></html>
