<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>版主设置</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>版主设置</h3>
<s:form action="BoardManager" cssClass="search">
  类型 <s:select name="parentBoardId" list="boardTypeList" listKey="boardId" listValue="boardName" headerKey="" headerValue="全部"/>
  登录名 <s:textfield name="loginId" size="10"/> 姓名 <s:textfield name="userName" size="10"/>
  用户第 <s:textfield name="pagiParam.currentPageNum" size="3"/> / <s:property value="pagiParam.totalPageNum"/> 页, 共 <s:property value="pagiParam.totalRowNum"/> 人
  <s:submit value="查询"/>
</s:form>
<s:form action="BoardManager!update">
  <s:hidden name="parentBoardId"/>
<table class="grid">
  <tr><th></th><th>版块</th><th>名称</th><th>版主</th></tr>
  <s:iterator value="boardList">
  <tr><td><input type="radio" name="boardId" value="<s:property value="boardId"/>"></td>
    <td><s:property value="boardId"/></td><td><s:property value="boardName"/></td><td><s:property value="boardManager.userName"/></td></tr>
  </s:iterator>
</table>
<table class="grid">
  <tr><th></th><th>登录名</th><th>姓名</th><th>机构</th></tr>
  <tr><td><input type="radio" name="user.userId" value="" checked></td><td colspan="3">（无版主）</td></tr>
  <s:iterator value="userDataList">
  <tr><td><input type="radio" name="user.userId" value="<s:property value="userId"/>"></td>
    <td><s:property value="loginId"/></td><td><s:property value="userName"/></td><td><s:property value="org.orgName"/></td></tr>
  </s:iterator>
</table>
<s:submit value="设为所选版块的版主"/>
</s:form>
</body>
</html>
