<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="pure" uri="/WEB-INF/pure.tld" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>用户扩展属性</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>用户扩展属性</h3>
<s:actionmessage/><s:actionerror cssClass="msg"/>
<form class="search" method="post" action="${pageContext.request.contextPath}/pure/UserExtConf.action">
  属性字段：<s:textfield name="extCode" size="10"/>
  属性名：<s:textfield name="extName" size="10"/>
  排序：<s:select name="sortCol" list="#{'extOrd':'顺序','extCode':'属性字段','extName':'属性名'}" headerKey="" headerValue="默认"/>
  <s:select name="sortOrder" list="#{'asc':'升序','desc':'降序'}"/>
  <input type="hidden" name="pagiParam.currentPageNum" value="1">
  <input type="submit" value="查询">
  <pure:auth resourcesId="userExtConf" optType="CREATE"><a href="${pageContext.request.contextPath}/pure/UserExtConf!create.action">新增</a></pure:auth>
</form>
<form method="post" action="${pageContext.request.contextPath}/pure/UserExtConf!delete.action" onsubmit="return confirm('删除所选属性及用户的属性值？')">
<table class="grid">
  <tr><th></th><th>属性字段</th><th>属性名</th><th>展现方式</th><th>代码表</th><th>顺序</th><th>操作</th></tr>
  <s:iterator value="dataList">
  <tr>
    <td><input type="checkbox" name="ids" value="<s:property value="extCode"/>"></td>
    <td><s:property value="extCode"/></td>
    <td><s:property value="extName"/></td>
    <td><s:property value="showMode"/></td>
    <td><s:property value="codeTable"/></td>
    <td><s:property value="extOrd"/></td>
    <td><pure:auth resourcesId="userExtConf" optType="UPDATE"><a href="${pageContext.request.contextPath}/pure/UserExtConf!update.action?id=<s:property value="extCode"/>&amp;extCode=<s:property value="extCode"/>&amp;showMode=<s:property value="showMode"/>">修改</a></pure:auth></td>
  </tr>
  </s:iterator>
</table>
<pure:auth resourcesId="userExtConf" optType="DELETE"><input type="submit" value="删除"></pure:auth>
</form>
<s:include value="/WEB-INF/view/pager.jsp"/>
</body></html>
