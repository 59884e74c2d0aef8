<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>用户权限</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css">
<script>
var base = '${pageContext.request.contextPath}/pure/';
var userId = '<s:property value="userId"/>';
var optTypes = [<s:iterator value="operationTypeList" status="st">'<s:property value="optType" escapeJavaScript="true"/>'<s:if test="!#st.last">,</s:if></s:iterator>];
var shown = [];
function post(url, data, done) {
  var x = new XMLHttpRequest();
  x.open('POST', base + url, true);
  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  x.onreadystatechange = function () { if (x.readyState == 4) done(x.responseText); };
  x.send(data);
}
function checkedRoles() {
  var s = '', boxes = document.getElementsByName('checkedRoleIds');
  for (var i = 0; i < boxes.length; i++) if (boxes[i].checked) s += '&checkedRoleIds=' + encodeURIComponent(boxes[i].value);
  return s;
}
// auth: bits 0-1 the login user (1 by a role, 2 direct), bits 2-3 the same for the shown user
function load(parentRow, rootId, depth) {
  post('UserPermission!getTreeData.action', 'userId=' + userId + (rootId ? '&rootId=' + encodeURIComponent(rootId) : ''), function (text) {
    var nodes = JSON.parse(text), table = document.getElementById('tree'), at = parentRow ? parentRow.rowIndex + 1 : table.rows.length;
    for (var i = 0; i < nodes.length; i++) {
      var n = nodes[i], row = table.insertRow(at + i), opts = typeof n.resOpt == 'string' ? JSON.parse(n.resOpt) : n.resOpt, cell = row.insertCell(0);
      shown.push(n.id);
      cell.style.paddingLeft = (depth * 18 + 4) + 'px';
      if (!n.leaf) {
        var a = document.createElement('a');
        a.href = '#'; a.innerHTML = '+ ';
        a.onclick = (function (row, id, depth) { return function () { this.onclick = function () { return false; }; this.innerHTML = '- '; load(row, id, depth + 1); return false; }; })(row, n.id, depth);
        cell.appendChild(a);
      }
      cell.appendChild(document.createTextNode(n.text));
      for (var j = 0; j < optTypes.length; j++) {
        var c = row.insertCell(j + 1);
        for (var k = 0; k < opts.length; k++) {
          if (opts[k].type != optTypes[j]) continue;
          var box = document.createElement('input');
          box.type = 'checkbox'; box.value = n.id; box.name = optTypes[j];
          box.checked = (opts[k].auth & 8) != 0;
          box.disabled = (opts[k].auth & 3) == 0;
          c.appendChild(box);
          if (opts[k].auth & 4) c.appendChild(document.createTextNode('角色'));
        }
      }
    }
  });
}
function save() {
  var pairs = [], boxes = document.getElementById('tree').getElementsByTagName('input'), data = 'userId=' + userId;
  for (var i = 0; i < boxes.length; i++) {
    if (boxes[i].checked) pairs.push({resourcesId: boxes[i].value, optType: boxes[i].name});
  }
  var roles = checkedRoles();
  data += (roles ? roles : '&checkedRoleIds=') + '&resourcesData=' + encodeURIComponent(JSON.stringify(pairs));
  for (var i = 0; i < shown.length; i++) data += '&resourcesIds=' + encodeURIComponent(shown[i]);
  post('UserPermission!doUpdate.action', data, function (text) { show(JSON.parse(text).msg); });
}
function preview() {
  post('UserPermission!queryRolePermission.action', checkedRoles().substring(1), function (text) {
    var r = JSON.parse(text), t = document.getElementById('preview');
    show(r.msg);
    while (t.rows.length > 1) t.deleteRow(1);
    for (var i = 0; r.list && i < r.list.length; i++) {
      var row = t.insertRow(t.rows.length);
      row.insertCell(0).appendChild(document.createTextNode(r.list[i].roleId));
      row.insertCell(1).appendChild(document.createTextNode(r.list[i].resourcesId));
      row.insertCell(2).appendChild(document.createTextNode(r.list[i].optType));
    }
  });
}
function show(msg) {
  document.getElementById('msg').innerHTML = '';
  document.getElementById('msg').appendChild(document.createTextNode(msg));
}
</script>
</head>
<body<s:if test="user != null"> onload="load(null, null, 0)"</s:if>>
<h3>用户权限</h3>
<form class="search" action="${pageContext.request.contextPath}/pure/UserPermission.action" method="get">
用户ID: <input name="userId" value="<s:property value="userId"/>" size="6"> <input type="submit" value="打开">
</form>
<div class="msg"><s:actionerror/></div>
<div id="msg" class="msg"></div>
<s:if test="user != null">
<p>登录名: <s:property value="user.loginId"/> &nbsp; 姓名: <s:property value="user.userName"/></p>
<b>角色</b>
<div class="tree">
<s:if test="roleRoot != null">
<ul><s:push value="roleRoot"><li><label><input type="checkbox" name="checkedRoleIds" value="<s:property value="roleId"/>"<s:if test="checked"> checked</s:if><s:if test="!hasPermission()"> disabled</s:if>> <s:property value="roleName"/></label> (<s:property value="roleId"/>)
  <ul><s:include value="/WEB-INF/view/userPermission/roleNode.jsp"/></ul></li></s:push></ul>
</s:if>
</div>
<input type="button" value="预览所选角色的权限" onclick="preview()">
<table class="grid" id="preview"><tr><th>角色</th><th>资源</th><th>操作</th></tr></table>
<b>直接授权</b>（“角色”表示已经由角色得到）
<table class="grid" id="tree">
<tr><th>资源</th><s:iterator value="operationTypeList"><th><s:property value="optType"/></th></s:iterator></tr>
</table>
<input type="button" value="保存" onclick="save()">
</s:if>
</body>
</html>
