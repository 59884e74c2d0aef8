<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>消息</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>消息 <small>未读 <span id="msgCount">-</span></small></h3>
<p><a target="msgmain" href="<s:url action="Message!address" namespace="/pure"/>">通讯录</a>
 | <a target="msgmain" href="<s:url action="Message!users" namespace="/pure"/>">添加联系人</a></p>
<iframe name="msgmain" src="<s:url action="Message!address" namespace="/pure"/>" style="width:100%;height:600px;border:0"></iframe>
<script>
function msgCount() {
  var x = new XMLHttpRequest();
  x.open('GET', 'Message!msgCount.action');
  x.onload = function () { document.getElementById('msgCount').innerHTML = JSON.parse(x.responseText).msgCount; };
  x.send();
}
msgCount();
setInterval(msgCount, 30000);
</script>
</body></html>
