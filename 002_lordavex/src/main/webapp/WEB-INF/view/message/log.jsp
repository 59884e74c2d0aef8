<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>聊天记录</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>聊天记录</h3>
<s:form action="Message!log" namespace="/pure" method="get" cssClass="search">
  <s:hidden name="currId"/>
  关键字 <s:textfield name="keyWord"/> <s:submit value="查找"/>
  <a href="<s:url action="Message!down" namespace="/pure"><s:param name="currId" value="currId"/><s:param name="keyWord" value="keyWord == null ? '' : keyWord"/></s:url>">下载</a>
  | <a href="<s:url action="Message!receive" namespace="/pure"><s:param name="currId" value="currId"/></s:url>">收新消息</a>
  | <a href="<s:url action="Message!address" namespace="/pure"/>">通讯录</a>
</s:form>
<table class="grid">
  <tr><th>时间</th><th>发送</th><th>内容</th></tr>
  <s:iterator value="data">
  <tr>
    <td><s:date name="createTime" format="yyyy-MM-dd HH:mm:ss"/></td>
    <td><s:if test="fromAddrId == userId">我</s:if><s:else>对方</s:else></td>
    <td><s:property value="msgContent"/></td>
  </tr>
  </s:iterator>
</table>
<s:form action="Message!send" namespace="/pure" method="post">
  <s:hidden name="currId"/>
  <s:hidden name="nearestTime"/>
  <s:textarea name="msgContent" value="" rows="3" cols="60"/><br>
  <s:submit value="发送"/>
</s:form>
</body></html>
