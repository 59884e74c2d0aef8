<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>通讯录</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>通讯录</h3>
<table class="grid">
  <tr><th>联系人</th><th>手机</th><th>邮箱</th><th>新消息</th><th>在线</th><th></th></tr>
  <%-- each row: [0] user id, [1] name, [2] mobile, [3] email, [4] hasMsg/noMsg, [5] unread count, [6] on/off --%>
  <s:iterator value="data" var="row">
  <tr>
    <td><a href="<s:url action="Message!log" namespace="/pure"><s:param name="currId" value="#row[0]"/><s:param name="keyWord" value="''"/></s:url>"><s:property value="#row[1]"/></a></td>
    <td><s:property value="#row[2]"/></td>
    <td><s:property value="#row[3]"/></td>
    <td><s:if test="#row[4] == 'hasMsg'"><b class="msg"><s:property value="#row[5]"/></b></s:if></td>
    <td><s:if test="#row[6] == 'on'">在线</s:if><s:else>离线</s:else></td>
    <td>
      <input size="10" id="note<s:property value="#row[0]"/>" value="<s:property value="#row[1]"/>">
      <button type="button" onclick="call('modComments', 'currId=<s:property value="#row[0]"/>&noteName=' + encodeURIComponent(document.getElementById('note<s:property value="#row[0]"/>').value))">改名</button>
      <button type="button" onclick="if (confirm('删除该联系人？')) call('deleteF', 'IDS=<s:property value="#row[0]"/>')">删除</button>
    </td>
  </tr>
  </s:iterator>
</table>
<p><a href="<s:url action="Message!users" namespace="/pure"/>">添加联系人</a></p>
<script>
function call(method, body) {
  var x = new XMLHttpRequest();
  x.open('POST', 'Message!' + method + '.action');
  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  x.onload = function () { location.reload(); };
  x.send(body);
}
</script>
</body></html>
