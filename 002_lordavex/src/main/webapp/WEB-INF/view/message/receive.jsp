<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>新消息</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>新消息</h3>
<table class="grid">
  <tr><th></th><th>时间</th><th>内容</th></tr>
  <s:iterator value="data">
  <tr>
    <td><input type="checkbox" name="msgIds" value="<s:property value="msgId"/>" checked></td>
    <td><s:date name="createTime" format="yyyy-MM-dd HH:mm:ss"/></td>
    <td><s:property value="msgContent"/></td>
  </tr>
  </s:iterator>
</table>
<button type="button" onclick="updateMsg()">标为已读</button>
<p><a href="<s:url action="Message!receive" namespace="/pure"><s:param name="currId" value="currId"/><s:param name="nearestTime" value="nearestTime"/></s:url>">再收</a>
 | <a href="<s:url action="Message!log" namespace="/pure"><s:param name="currId" value="currId"/><s:param name="keyWord" value="''"/></s:url>">聊天记录</a>
 | <a href="<s:url action="Message!address" namespace="/pure"/>">通讯录</a></p>
<script>
function updateMsg() {
  var ids = [], boxes = document.getElementsByName('msgIds');
  for (var i = 0; i < boxes.length; i++) { if (boxes[i].checked) ids.push(boxes[i].value); }
  if (ids.length == 0) return;
  var x = new XMLHttpRequest();
  x.open('POST', 'Message!updateMsg.action');
  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  x.onload = function () { alert('已标为已读'); };
  x.send('msgIds=' + ids.join(','));
}
</script>
</body></html>
