<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>资源管理</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css">
<style>
  #tree { float: left; width: 320px; min-height: 300px; border: 1px solid #ccc; padding: 4px; overflow: auto; }
  #forms { margin-left: 340px; }
  .tree a.sel { background: #cde; }
  .tree span.tog { cursor: pointer; display: inline-block; width: 14px; }
</style>
</head>
<body>
<h3>资源管理</h3>
<form class="search" onsubmit="loadRoot(); return false;">
  应用系统 <s:select id="fAppSystemId" name="appSystemId" list="appSystemOptions" listKey="appSystemId" listValue="appSystemName" headerKey="" headerValue="全部" onchange="loadRoot()"/>
  资源类型 <s:select id="fResourcesTypeId" name="resourcesTypeId" list="resourcesTypeOptions" listKey="resourcesTypeId" listValue="resourcesTypeName" headerKey="" headerValue="全部" onchange="loadRoot()"/>
  <input type="submit" value="刷新">
</form>
<div id="tree" class="tree"><ul id="node-<s:property value="rootId"/>"></ul></div>
<div id="forms">
  <p id="msg" class="msg"></p>
  <form id="resForm" onsubmit="return false;">
  <%-- the update overwrites the whole row: the fields the form does not show go back from the node as hidden fields --%>
  <input type="hidden" name="resources.path">
  <input type="hidden" name="resources.ext1"><input type="hidden" name="resources.ext2">
  <input type="hidden" name="resources.ext3"><input type="hidden" name="resources.ext4">
  <input type="hidden" name="resources.fromSign"><input type="hidden" name="resources.onlyRead">
  <input type="hidden" name="resources.modifyFields"><input type="hidden" name="resources.creater.userId">
  <input type="hidden" name="resources.tenantId"><input type="hidden" name="resources.isTenant">
  <table class="grid">
    <tr><th>资源编号</th><td><input name="resources.resourcesId"> <input type="button" value="检查" onclick="checkId()"></td></tr>
    <tr><th>上级资源</th><td><input name="resources.parentId" value="<s:property value="rootId"/>"></td></tr>
    <tr><th>资源名称</th><td><input name="resources.resourcesName"></td></tr>
    <tr><th>应用系统</th><td><s:select name="resources.appSystem.appSystemId" list="appSystemOptions" listKey="appSystemId" listValue="appSystemName"/></td></tr>
    <tr><th>资源类型</th><td><s:select name="resources.resourcesType.resourcesTypeId" list="resourcesTypeList" listKey="resourcesTypeId" listValue="resourcesTypeName"/></td></tr>
    <tr><th>URL</th><td><input name="resources.url" size="40"></td></tr>
    <tr><th>备注</th><td><input name="resources.memo" size="40"></td></tr>
    <tr><th>排序</th><td><input name="resources.ord" size="4"></td></tr>
    <tr><th>操作方式</th><td><s:iterator value="operationTypeList"><label><input type="checkbox" name="optTypes" value="<s:property value="optType"/>"><s:property value="optType"/></label> </s:iterator></td></tr>
  </table>
  <input type="button" value="在所选节点下新建" onclick="newChild()">
  <input type="button" value="新增" onclick="send('doCreate', null)">
  <input type="button" value="保存修改" onclick="send('doUpdate', null)">
  <input type="button" value="删除" onclick="if (confirm('删除该资源？')) send('delete', 'id=' + enc(field('resourcesId').value))">
  <input type="button" value="清空" onclick="resetForm()">
  <br>移到 <input id="moveTo" size="12" placeholder="新上级编号"> 下
  <input type="button" value="移动" onclick="send('doMove', 'resources.resourcesId=' + enc(field('resourcesId').value) + '&resources.parentId=' + enc(document.getElementById('moveTo').value))">
  </form>

  <h4>门户模块</h4>
  <form onsubmit="loadModels(); return false;">名称 <input id="keyword"> <input type="submit" value="查询"></form>
  <table class="grid" id="models"><tr><th>编号</th><th>名称</th><th>URL</th><th>应用系统</th></tr></table>
</div>
<script>
var base = '${pageContext.request.contextPath}/pure/Resources!', rootId = '<s:property value="rootId"/>', nodes = {};
function enc(v) { return encodeURIComponent(v == null ? '' : v); }
function esc(v) { return String(v == null ? '' : v).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/"/g, '&quot;'); }
function field(n) { return document.getElementById('resForm').elements['resources.' + n]; }
function post(method, body, done) {
  var xhr = new XMLHttpRequest();
  xhr.open('POST', base + method + '.action', true);
  xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  xhr.onload = function () { var r; try { r = JSON.parse(xhr.responseText); } catch (e) { r = { success: false, msg: xhr.responseText }; } done(r); };
  xhr.send(body);
}
function filters() { return 'appSystemId=' + enc(document.getElementById('fAppSystemId').value) + '&resourcesTypeId=' + enc(document.getElementById('fResourcesTypeId').value); }
// one level of the tree, the children of parentId
function loadLevel(parentId) {
  post('getTreeData', 'rootId=' + enc(parentId) + '&' + filters(), function (list) {
    var ul = document.getElementById('node-' + parentId), html = '';
    for (var i = 0; i < list.length; i++) {
      var n = list[i]; nodes[n.id] = n;
      html += '<li><span class="tog" onclick="toggle(\'' + esc(n.id) + '\')">' + (n.leaf ? '' : '+') + '</span>'
        + '<a href="#" onclick="return pick(\'' + esc(n.id) + '\')" id="a-' + esc(n.id) + '">' + esc(n.text) + '</a> <small>' + esc(n.id) + '</small>'
        + '<ul id="node-' + esc(n.id) + '"></ul></li>';
    }
    ul.innerHTML = html;
  });
}
function loadRoot() { nodes = {}; loadLevel(rootId); }
function toggle(id) { var ul = document.getElementById('node-' + id); if (ul.innerHTML) ul.innerHTML = ''; else loadLevel(id); }
function pick(id) {
  var n = nodes[id], f = document.getElementById('resForm'), sel = document.querySelector('a.sel');
  if (sel) sel.className = '';
  document.getElementById('a-' + id).className = 'sel';
  field('resourcesId').value = n.id; field('parentId').value = n.parentId; field('resourcesName').value = n.text;
  field('appSystem.appSystemId').value = n.appSystemId; field('resourcesType.resourcesTypeId').value = n.resourcesTypeId;
  var keys = ['path', 'url', 'memo', 'ord', 'ext1', 'ext2', 'ext3', 'ext4', 'fromSign', 'onlyRead', 'modifyFields', 'tenantId', 'isTenant'];
  for (var i = 0; i < keys.length; i++) field(keys[i]).value = n[keys[i]] == null ? '' : n[keys[i]];
  field('creater.userId').value = n.createrId == null ? '' : n.createrId;
  var opts = typeof n.optList == 'string' ? JSON.parse(n.optList) : (n.optList || []), boxes = f.elements['optTypes'];
  for (var j = 0; j < boxes.length; j++) {
    boxes[j].checked = false;
    for (var k = 0; k < opts.length; k++) if (opts[k].optType == boxes[j].value) boxes[j].checked = true;
  }
  return false;
}
function newChild() { var parentId = field('resourcesId').value || rootId; resetForm(); field('parentId').value = parentId; }
function resetForm() {
  var f = document.getElementById('resForm');
  f.reset();
  for (var i = 0; i < f.elements.length; i++) if (f.elements[i].type == 'hidden') f.elements[i].value = '';
  field('parentId').value = rootId;
}
function params() {
  var f = document.getElementById('resForm'), out = [];
  for (var i = 0; i < f.elements.length; i++) {
    var e = f.elements[i];
    if (!e.name || (e.type == 'checkbox' && !e.checked) || e.type == 'button') continue;
    if (e.value === '' && e.name.indexOf('resources.') == 0 && e.name != 'resources.resourcesId') continue;
    out.push(enc(e.name) + '=' + enc(e.value));
  }
  return out.join('&');
}
function send(method, body) {
  post(method, body || params(), function (r) {
    document.getElementById('msg').innerHTML = r.success ? '操作成功' : esc(r.msg);
    if (r.success) loadRoot();
  });
}
function checkId() {
  post('validResourcesId', 'id=' + enc(field('resourcesId').value), function (r) { document.getElementById('msg').innerHTML = esc(r.msg); });
}
function loadModels() {
  post('addModel', 'page=1&limit=20&keyword=' + enc(document.getElementById('keyword').value), function (list) {
    var t = document.getElementById('models');
    while (t.rows.length > 1) t.deleteRow(1);
    for (var i = 0; i < list.length; i++) {
      var r = t.insertRow(-1), m = list[i];
      r.innerHTML = '<td>' + esc(m.resourcesId) + '</td><td>' + esc(m.resourcesName) + '</td><td>' + esc(m.url) + '</td><td>' + esc(m.appSystemId) + '</td>';
    }
  });
}
loadRoot();
loadModels();
</script>
</body>
</html>
