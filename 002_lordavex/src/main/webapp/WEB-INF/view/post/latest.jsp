<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>最新公告</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>最新公告 <small>未读 <span id="total">-</span></small></h3>
<table class="grid">
  <tr><th>标题</th><th>发布时间</th><th></th></tr>
  <s:iterator value="dataList">
  <tr>
    <td><a target="_blank" href="<s:url action="Post!remindview" namespace="/pure"><s:param name="postId" value="postId"/></s:url>"><s:property value="postTitle"/></a></td>
    <td><s:date name="issueDate" format="yyyy-MM-dd HH:mm"/></td>
    <td><a href="#" onclick="return post('Post!setInvisible.action', 'postId=<s:property value="postId"/>')">不再显示</a></td>
  </tr>
  </s:iterator>
</table>
<p><a href="#" onclick="return post('Post!setRead.action', '')">全部标为已读</a>
 | <a href="<s:url action="Post" namespace="/pure"/>">全部公告</a></p>
<script>
function post(url, body) {
  var x = new XMLHttpRequest();
  x.open('POST', url);
  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  x.onload = function () { var r = JSON.parse(x.responseText); alert(r.msg); if (r.success) location.reload(); };
  x.send(body);
  return false;
}
var x = new XMLHttpRequest();
x.open('GET', 'Post!remind.action');
x.onload = function () { document.getElementById('total').innerHTML = JSON.parse(x.responseText).total; };
x.send();
</script>
</body></html>
