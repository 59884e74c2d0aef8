<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>添加联系人</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>添加联系人</h3>
<s:form action="Message!seaUsers" namespace="/pure" method="get" cssClass="search">
  关键字 <s:textfield name="keyWord"/> <s:submit value="查找"/>
</s:form>
<form id="users">
<table class="grid">
  <tr><th></th><th>登录名</th><th>姓名</th><th>手机</th><th>邮箱</th></tr>
  <s:iterator value="data">
  <tr>
    <td><input type="checkbox" name="IDS" value="<s:property value="userId"/>"></td>
    <td><s:property value="loginId"/></td>
    <td><s:property value="userName"/></td>
    <td><s:property value="mobile"/></td>
    <td><s:property value="email"/></td>
  </tr>
  </s:iterator>
</table>
<button type="button" onclick="addF()">加为联系人</button>
</form>
<div class="pager">
  第 <s:property value="currentPage"/> / <s:property value="totalPageCount"/> 页
  <s:if test="currentPage > 1">
    <a href="<s:url includeParams="none"><s:param name="keyWord" value="keyWord"/><s:param name="retParam.currentPageNum" value="currentPage - 1"/></s:url>">上一页</a>
  </s:if>
  <s:if test="currentPage < totalPageCount">
    <a href="<s:url includeParams="none"><s:param name="keyWord" value="keyWord"/><s:param name="retParam.currentPageNum" value="currentPage + 1"/></s:url>">下一页</a>
  </s:if>
</div>
<script>
function addF() {
  var ids = [], boxes = document.getElementsByName('IDS');
  for (var i = 0; i < boxes.length; i++) { if (boxes[i].checked) ids.push(boxes[i].value); }
  if (ids.length == 0) { alert('请选择用户'); return; }
  var x = new XMLHttpRequest();
  x.open('POST', 'Message!addF.action');
  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  x.onload = function () { location.href = 'Message!address.action'; };
  x.send('IDS=' + ids.join(','));
}
</script>
</body></html>
