<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>新增用户扩展属性</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>新增用户扩展属性</h3>
<s:actionerror cssClass="msg"/>
<form method="post" action="${pageContext.request.contextPath}/pure/UserExtConf!doCreate.action">
  <p>属性字段：<s:textfield name="userExtConf.extCode" id="extCode" onchange="checkExtCode()"/> <span id="extCodeMsg" class="msg"></span></p>
  <s:include value="/WEB-INF/view/userExtConf/fields.jsp"/>
  <input type="submit" value="保存"> <a href="${pageContext.request.contextPath}/pure/UserExtConf.action">返回</a>
</form>
<script>
function checkExtCode() {
  var x = new XMLHttpRequest();
  x.open("GET", "${pageContext.request.contextPath}/pure/UserExtConf!validUserExtConfId.action?extCode=" + encodeURIComponent(document.getElementById("extCode").value));
  x.onload = function () { document.getElementById("extCodeMsg").innerHTML = x.responseText == "true" ? "" : "属性字段已存在"; };
  x.send();
}
</script>
</body></html>
