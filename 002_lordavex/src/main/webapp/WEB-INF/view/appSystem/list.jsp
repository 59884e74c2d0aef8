<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="pure" uri="/WEB-INF/pure.tld" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用系统</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>应用系统</h3>
<div class="msg"><s:actionerror/><s:fielderror/></div>
<s:actionmessage/>
<s:form action="AppSystem" namespace="/pure" method="post" cssClass="search">
  系统编码 <s:textfield name="appSystemId"/>
  系统名称 <s:textfield name="appSystemName"/>
  <s:hidden name="sortCol"/><s:hidden name="sortOrder"/>
  <s:hidden name="pagiParam.currentPageNum" id="pageNum"/>
  <s:submit value="查询" onclick="document.getElementById('pageNum').value=1"/>
</s:form>
<p><pure:auth resourcesId="appSystem" optType="CREATE"><a href="${pageContext.request.contextPath}/pure/AppSystem!create.action">新增</a></pure:auth></p>
<s:form action="AppSystem!delete" namespace="/pure" method="post" onsubmit="return confirm('删除所选应用系统及其资源？')">
<table class="grid">
  <tr><th></th><th>系统编码</th><th>系统名称</th><th>上下文路径</th><th>服务器地址</th><th>备注</th><th>排序</th><th>修改时间</th><th></th></tr>
  <s:iterator value="dataList">
  <tr>
    <td><input type="checkbox" name="ids" value="<s:property value="appSystemId"/>"></td>
    <td><s:property value="appSystemId"/></td>
    <td><s:property value="appSystemName"/></td>
    <td><s:property value="contextPath"/></td>
    <td><s:property value="serverHost"/></td>
    <td><s:property value="memo"/></td>
    <td><s:property value="ord"/></td>
    <td><s:date name="updateDate" format="yyyy-MM-dd HH:mm"/></td>
    <td><s:url var="editUrl" action="AppSystem!update" namespace="/pure"><s:param name="id" value="appSystemId"/></s:url><pure:auth resourcesId="appSystem" optType="UPDATE"><a href="${editUrl}">修改</a></pure:auth></td>
  </tr>
  </s:iterator>
</table>
<pure:auth resourcesId="appSystem" optType="DELETE"><s:submit value="删除所选"/></pure:auth>
</s:form>
<s:include value="/WEB-INF/view/pager.jsp"/>
</body>
</html>
