<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="pure" uri="/WEB-INF/pure.tld" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>在线用户</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>在线用户 <span id="total"></span></h3>
<script>
// the count of online sessions, from the JSON of LogEnter!totalOnLine
(function () {
  var xhr = new XMLHttpRequest();
  xhr.open('GET', '${pageContext.request.contextPath}/pure/LogEnter!totalOnLine.action');
  xhr.onload = function () {
    var answer = JSON.parse(xhr.responseText);
    document.getElementById('total').textContent = answer.totalOnLine ? '（共 ' + answer.totalOnLine + ' 人在线）' : '';
  };
  xhr.send();
})();
</script>
<s:actionmessage/><div class="msg"><s:actionerror/></div>
<form class="search" method="get" action="${pageContext.request.contextPath}/pure/LogEnter!list.action">
  登录名 <s:textfield name="loginId" size="10"/>
  姓名 <s:textfield name="userName" size="10"/>
  登录时间 <s:textfield name="loginBegin" size="10" title="yyyy-MM-dd"><s:param name="value"><s:date name="loginBegin" format="yyyy-MM-dd"/></s:param></s:textfield>
  至 <s:textfield name="loginEnd" size="10" title="yyyy-MM-dd"><s:param name="value"><s:date name="loginEnd" format="yyyy-MM-dd"/></s:param></s:textfield>
  排序 <s:select name="sortCol" list="#{'loginDate':'登录时间','activeDate':'最后访问','logoutDate':'退出时间','clientIp':'IP'}"/>
  <s:select name="sortOrder" list="#{'desc':'降序','asc':'升序'}"/>
  每页 <s:textfield name="pagiParam.pageSize" size="3"/>
  <input type="submit" value="查询">
  &nbsp;<a href="${pageContext.request.contextPath}/pure/LogEnter.action">登录日志</a>
</form>
<form method="post" action="${pageContext.request.contextPath}/pure/LogEnter!logout.action">
<table class="grid">
  <tr><th></th><th>登录名</th><th>姓名</th><th>IP</th><th>会话</th><th>登录时间</th><th>最后访问</th><th>退出时间</th></tr>
  <s:iterator value="dataList">
  <tr>
    <td><s:if test="logoutDate == null"><input type="checkbox" name="ids" value="<s:property value="logEnterId"/>"></s:if></td>
    <td><s:property value="user.loginId"/></td>
    <td><s:property value="user.userName"/></td>
    <td><s:property value="clientIp"/></td>
    <td><s:property value="sessionId"/></td>
    <td><s:date name="loginDate" format="yyyy-MM-dd HH:mm:ss"/></td>
    <td><s:date name="activeDate" format="yyyy-MM-dd HH:mm:ss"/></td>
    <td><s:if test="logoutDate == null">在线</s:if><s:else><s:date name="logoutDate" format="yyyy-MM-dd HH:mm:ss"/></s:else></td>
  </tr>
  </s:iterator>
</table>
<pure:auth resourcesId="onLine" optType="UPDATE"><input type="submit" value="强制下线"></pure:auth>
</form>
<s:include value="/WEB-INF/view/pager.jsp"/>
</body></html>
