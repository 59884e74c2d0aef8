<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>新增应用系统</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>新增应用系统</h3>
<div class="msg"><s:actionerror/></div>
<s:form action="AppSystem!doCreate" namespace="/pure" method="post" onsubmit="return checkId()">
<table class="grid">
  <tr><th>系统编码</th><td><s:textfield name="appSystem.appSystemId" id="appSystemId" onchange="checkId()"/> <span id="idMsg" class="msg"></span></td></tr>
  <tr><th>系统名称</th><td><s:textfield name="appSystem.appSystemName"/></td></tr>
  <tr><th>上下文路径</th><td><s:textfield name="appSystem.contextPath"/></td></tr>
  <tr><th>服务器地址</th><td><s:textfield name="appSystem.serverHost"/></td></tr>
  <tr><th>备注</th><td><s:textarea name="appSystem.memo"/></td></tr>
  <tr><th>排序</th><td><s:textfield name="appSystem.ord"/></td></tr>
</table>
<s:submit value="保存"/> <a href="${pageContext.request.contextPath}/pure/AppSystem.action">返回</a>
</s:form>
<script>
// asks AppSystem!validAppSystemId whether the code is free (answers the text true/false)
function checkId() {
  var id = document.getElementById('appSystemId').value, msg = document.getElementById('idMsg');
  if (!id) { msg.innerHTML = '请输入系统编码'; return false; }
  var xhr = new XMLHttpRequest();
  xhr.open('POST', '${pageContext.request.contextPath}/pure/AppSystem!validAppSystemId.action', false);
  xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  xhr.send('id=' + encodeURIComponent(id));
  var free = xhr.responseText == 'true';
  msg.innerHTML = free ? '' : '该系统编码已存在';
  return free;
}
</script>
</body>
</html>
