<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="pure" uri="/WEB-INF/pure.tld" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>版块类型</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>版块类型</h3>
<s:actionerror cssClass="msg"/><s:actionmessage/>
<s:form action="BoardType" cssClass="search">
  编码 <s:textfield name="boardId" size="10"/> 名称 <s:textfield name="boardName" size="10"/>
  排序 <s:select name="sortCol" list="#{'boardId':'编码','boardName':'名称'}"/>
  <s:select name="sortOrder" list="#{'asc':'升序','desc':'降序'}"/>
  第 <s:textfield name="pagiParam.currentPageNum" size="3"/> / <s:property value="pagiParam.totalPageNum"/> 页, 共 <s:property value="pagiParam.totalRowNum"/> 条
  <s:submit value="查询"/>
</s:form>
<p><pure:auth resourcesId="boardType" optType="CREATE"><s:a action="BoardType" method="create">新增类型</s:a></pure:auth></p>
<s:form action="BoardType!delete">
<table class="grid">
  <tr><th></th><th>编码</th><th>名称</th><th>说明</th><th></th></tr>
  <s:iterator value="forumBoardTypeList">
  <tr><td><input type="checkbox" name="ids" value="<s:property value="boardId"/>"></td>
    <td><s:property value="boardId"/></td><td><s:property value="boardName"/></td><td><s:property value="boardDesc"/></td>
    <td><pure:auth resourcesId="boardType" optType="UPDATE"><s:a action="BoardType" method="update"><s:param name="id" value="boardId"/>编辑</s:a></pure:auth></td></tr>
  </s:iterator>
</table>
<pure:auth resourcesId="boardType" optType="DELETE"><s:submit value="删除选中（连同其版块与帖子）"/></pure:auth>
</s:form>
</body>
</html>
