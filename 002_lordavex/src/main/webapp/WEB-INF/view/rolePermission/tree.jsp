<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>角色权限</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css">
<script>
var base = '${pageContext.request.contextPath}/pure/';
var roleId = '<s:property value="roleId" escapeJavaScript="true"/>';
var optTypes = [<s:iterator value="operationTypeList" status="st">'<s:property value="optType" escapeJavaScript="true"/>'<s:if test="!#st.last">,</s:if></s:iterator>];
var shown = [];
function post(url, data, done) {
  var x = new XMLHttpRequest();
  x.open('POST', base + url, true);
  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  x.onreadystatechange = function () { if (x.readyState == 4) done(x.responseText); };
  x.send(data);
}
// loads the children of one resource and puts their rows under its row
function load(parentRow, rootId, depth) {
  post('RolePermission!getTreeData.action', 'roleId=' + encodeURIComponent(roleId) + (rootId ? '&rootId=' + encodeURIComponent(rootId) : ''), function (text) {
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
          if (opts[k].type == optTypes[j]) {
            var box = document.createElement('input');
            box.type = 'checkbox'; box.value = n.id; box.name = optTypes[j]; box.checked = opts[k].isUsed;
            c.appendChild(box);
          }
        }
      }
    }
  });
}
function save() {
  var pairs = [], boxes = document.getElementById('tree').getElementsByTagName('input'), data = 'roleId=' + encodeURIComponent(roleId);
  for (var i = 0; i < boxes.length; i++) {
    if (boxes[i].checked) pairs.push({resourcesId: boxes[i].value, optType: boxes[i].name});
  }
  data += '&resourcesData=' + encodeURIComponent(JSON.stringify(pairs));
  for (var i = 0; i < shown.length; i++) data += '&resourcesIds=' + encodeURIComponent(shown[i]);
  post('RolePermission!doUpdate.action', data, function (text) {
    var r = JSON.parse(text);
    document.getElementById('msg').innerHTML = '';
    document.getElementById('msg').appendChild(document.createTextNode(r.msg));
  });
}
function loadRoles() {
  post('Role!getPerimissionRole.action', '', function (text) {
    var r = JSON.parse(text), sel = document.getElementById('roleId');
    sel.options.length = 0;
    sel.options.add(new Option('', ''));
    for (var i = 0; i < r.data.length; i++) sel.options.add(new Option(r.data[i].roleName + ' (' + r.data[i].roleId + ')', r.data[i].roleId, false, r.data[i].roleId == roleId));
  });
}
</script>
</head>
<body onload="loadRoles(); if (roleId) load(null, null, 0)">
<h3>角色权限</h3>
<form class="search" action="${pageContext.request.contextPath}/pure/RolePermission.action" method="get">
角色: <select name="roleId" id="roleId" onchange="this.form.submit()"></select>
</form>
<div id="msg" class="msg"></div>
<s:if test="roleId != null && roleId != ''">
<table class="grid" id="tree">
<tr><th>资源</th><s:iterator value="operationTypeList"><th><s:property value="optType"/></th></s:iterator></tr>
</table>
<input type="button" value="保存" onclick="save()">
</s:if>
<s:else><p>请选择角色</p></s:else>
</body>
</html>
