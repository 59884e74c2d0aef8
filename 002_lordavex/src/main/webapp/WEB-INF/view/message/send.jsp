<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>发送消息</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>已发送</h3>
<table class="grid">
  <tr><th>时间</th><th>内容</th></tr>
  <s:iterator value="data">
  <tr><td><s:date name="createTime" format="yyyy-MM-dd HH:mm:ss"/></td><td><s:property value="msgContent"/></td></tr>
  </s:iterator>
</table>
<s:form action="Message!send" namespace="/pure" method="post">
  <s:hidden name="currId"/>
  <s:hidden name="nearestTime"/>
  <s:textarea name="msgContent" value="" rows="3" cols="60"/><br>
  <s:submit value="发送"/>
</s:form>
<p><a href="<s:url action="Message!log" namespace="/pure"><s:param name="currId" value="currId"/><s:param name="keyWord" value="''"/></s:url>">聊天记录</a>
 | <a href="<s:url action="Message!address" namespace="/pure"/>">通讯录</a></p>
</body></html>
