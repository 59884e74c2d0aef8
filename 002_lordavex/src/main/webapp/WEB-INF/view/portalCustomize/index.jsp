<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>门户布局</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>门户布局</h3>
<p>勾选要显示的门户模块，填写列与顺序后保存。</p>
<table class="grid" id="modules">
  <tr><th>显示</th><th>模块</th><th>地址</th><th>列</th><th>顺序</th></tr>
  <s:iterator value="dataList">
  <tr data-id="<s:property value="resourcesId"/>">
    <td><input type="checkbox" class="shown"></td>
    <td><s:property value="resourcesName"/></td>
    <td><s:property value="url"/></td>
    <td><input class="column" size="2" value="1"></td>
    <td><input class="ord" size="3" value="<s:property value="ord"/>"></td>
  </tr>
  </s:iterator>
</table>
<input type="button" value="保存布局" onclick="saveLayout()"> <span class="msg" id="answer"></span>
<script>
// my saved layout (the JSON that PortalCustomize!doUpdate stored): [{"id":..,"column":..,"ord":..}, ...]
var layout = JSON.parse('<s:property value="config" escapeHtml="false" escapeJavaScript="true"/>');
var rows = document.getElementById('modules').rows;
for (var i = 1; i < rows.length; i++) {
  for (var j = 0; j < layout.length; j++) {
    if (layout[j].id === rows[i].getAttribute('data-id')) {
      rows[i].querySelector('.shown').checked = true;
      rows[i].querySelector('.column').value = layout[j].column;
      rows[i].querySelector('.ord').value = layout[j].ord;
    }
  }
}
function saveLayout() {
  var config = [];
  for (var i = 1; i < rows.length; i++) {
    if (rows[i].querySelector('.shown').checked) {
      config.push({ id: rows[i].getAttribute('data-id'), column: rows[i].querySelector('.column').value, ord: rows[i].querySelector('.ord').value });
    }
  }
  var xhr = new XMLHttpRequest();
  xhr.open('POST', '${pageContext.request.contextPath}/pure/PortalCustomize!doUpdate.action');
  xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
  xhr.onload = function () {
    document.getElementById('answer').textContent = JSON.parse(xhr.responseText).success ? '已保存' : '保存失败';
  };
  xhr.send('config=' + encodeURIComponent(JSON.stringify(config)));
}
</script>
</body></html>
