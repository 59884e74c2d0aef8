<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>机构管理</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>机构管理</h3>
<p>根机构编号：<s:property value="getRoot()"/></p>
<p>机构编号：<input type="text" id="orgId"> <button type="button" onclick="checkOrgId()">检查是否可用</button> <span id="orgIdMsg"></span></p>
<script>
function checkOrgId() {
  var x = new XMLHttpRequest();
  x.open("GET", "${pageContext.request.contextPath}/pure/Org!validOrgId.action?id=" + encodeURIComponent(document.getElementById("orgId").value));
  x.onload = function () { document.getElementById("orgIdMsg").innerHTML = x.responseText == "true" ? "可用" : "已存在"; };
  x.send();
}
</script>
</body></html>
