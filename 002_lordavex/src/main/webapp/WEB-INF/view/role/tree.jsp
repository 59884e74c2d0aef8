<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>角色管理</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css">
<script>
var base = '${pageContext.request.contextPath}/pure/';
function post(url, data, done) {
  var x = new XMLHttpRequest();
  x.open('POST', base + url, true);
  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  x.onreadystatechange = function () { if (x.readyState == 4) done(x.responseText); };
  x.send(data);
}
function formData(f) {
  var s = [];
  for (var i = 0; i < f.elements.length; i++) {
    var e = f.elements[i];
    if (e.name) s.push(encodeURIComponent(e.name) + '=' + encodeURIComponent(e.value));
  }
  return s.join('&');
}
function answer(text) {
  var r = JSON.parse(text);
  document.getElementById('msg').innerHTML = '';
  document.getElementById('msg').appendChild(document.createTextNode(r.success ? '操作成功' : r.msg));
  if (r.success) setTimeout(function () { location.reload(); }, 600);
}
function pick(a) {
  var f = document.getElementById('edit');
  f['role.roleId'].value = a.getAttribute('data-id');
  f['role.roleName'].value = a.getAttribute('data-name');
  f['role.parentId'].value = a.getAttribute('data-parent');
  f['role.ord'].value = a.getAttribute('data-ord');
  f['role.memo'].value = a.getAttribute('data-memo');
  f['role.tenantId'].value = a.getAttribute('data-tenant');
  document.getElementById('create')['role.parentId'].value = a.getAttribute('data-id');
  document.getElementById('move')['role.roleId'].value = a.getAttribute('data-id');
  return false;
}
function doCreate(f) {
  post('Role!validRoleId.action', 'id=' + encodeURIComponent(f['role.roleId'].value), function (ok) {
    if (ok != 'true') { document.getElementById('msg').innerHTML = '角色ID已存在'; return; }
    post('Role!doCreate.action', formData(f), answer);
  });
  return false;
}
function doUpdate(f) { post('Role!doUpdate.action', formData(f), answer); return false; }
function doMove(f) { post('Role!doMove.action', formData(f), answer); return false; }
function doDelete() {
  var id = document.getElementById('edit')['role.roleId'].value;
  if (id && confirm('删除角色 ' + id + '？')) post('Role!delete.action', 'id=' + encodeURIComponent(id), answer);
  return false;
}
function loadRoles() {
  post('Role!getPerimissionRole.action', '', function (text) {
    var r = JSON.parse(text), sel = document.getElementById('move')['role.parentId'];
    sel.options.length = 0;
    for (var i = 0; i < r.data.length; i++) sel.options.add(new Option(r.data[i].roleName + ' (' + r.data[i].roleId + ')', r.data[i].roleId));
  });
}
</script>
</head>
<body onload="loadRoles()">
<h3>角色管理</h3>
<div id="msg" class="msg"></div>
<div class="tree">
<s:if test="root != null">
<ul><li><s:push value="root"><s:property value="roleName"/> (<s:property value="roleId"/>)
  <a href="#" onclick="return pick(this)" data-id="<s:property value="roleId"/>" data-name="<s:property value="roleName"/>" data-parent="<s:property value="parentId"/>" data-ord="<s:property value="ord"/>" data-memo="<s:property value="memo"/>" data-tenant="<s:property value="tenantId"/>">选择</a>
  <ul><s:include value="/WEB-INF/view/role/node.jsp"/></ul></s:push></li></ul>
</s:if>
<s:else><p>没有可管理的角色</p></s:else>
</div>

<form id="create" onsubmit="return doCreate(this)">
  <b>新增下级角色</b> 上级: <input name="role.parentId" size="10" readonly>
  ID: <input name="role.roleId" size="10"> 名称: <input name="role.roleName" size="12">
  顺序: <input name="role.ord" size="3"> 备注: <input name="role.memo" size="12">
  <input type="submit" value="新增">
</form>
<form id="edit" onsubmit="return doUpdate(this)">
  <b>修改角色</b> ID: <input name="role.roleId" size="10" readonly> 名称: <input name="role.roleName" size="12">
  顺序: <input name="role.ord" size="3"> 备注: <input name="role.memo" size="12">
  <input type="hidden" name="role.parentId"><input type="hidden" name="role.tenantId">
  <input type="submit" value="保存"> <input type="button" value="删除" onclick="doDelete()">
</form>
<form id="move" onsubmit="return doMove(this)">
  <b>移动角色</b> ID: <input name="role.roleId" size="10" readonly> 移到: <select name="role.parentId"></select>
  <input type="submit" value="移动">
</form>
</body>
</html>
