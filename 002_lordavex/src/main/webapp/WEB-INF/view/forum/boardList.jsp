<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>版块管理</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>版块管理</h3>
<s:actionerror cssClass="msg"/><s:actionmessage/>
<s:form action="Board" cssClass="search">
  编码 <s:textfield name="forumBoard.boardId" size="10"/> 名称 <s:textfield name="forumBoard.boardName" size="10"/>
  排序 <s:select name="sortCol" list="#{'boardId':'编码','boardName':'名称','createTime':'创建时间'}"/>
  <s:select name="sortOrder" list="#{'asc':'升序','desc':'降序'}"/>
  第 <s:textfield name="pagiParam.currentPageNum" size="3"/> / <s:property value="pagiParam.totalPageNum"/> 页, 共 <s:property value="pagiParam.totalRowNum"/> 条
  <s:submit value="查询"/>
</s:form>
<p><s:a action="Board" method="create">新增版块</s:a></p>
<s:form action="Board!delete">
<table class="grid">
  <tr><th></th><th>编码</th><th>名称</th><th>说明</th><th>类型</th><th>版主</th><th>创建时间</th><th></th></tr>
  <s:iterator value="forumBoardList">
  <tr><td><input type="checkbox" name="ids" value="<s:property value="boardId"/>"></td>
    <td><s:property value="boardId"/></td><td><s:property value="boardName"/></td><td><s:property value="boardDesc"/></td>
    <td><s:property value="parentBoard.boardName"/></td><td><s:property value="boardManager.userName"/></td>
    <td><s:date name="createTime" format="yyyy-MM-dd HH:mm"/></td>
    <td><s:a action="Board" method="update"><s:param name="forumBoard.boardId" value="boardId"/>编辑</s:a>
      <s:a action="Board" method="delete"><s:param name="forumBoard.boardId" value="boardId"/>删除</s:a></td></tr>
  </s:iterator>
</table>
<s:submit value="删除选中"/>
</s:form>
</body>
</html>
