<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="pure" uri="/WEB-INF/pure.tld" %>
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
<p><pure:auth resourcesId="boards" optType="CREATE"><s:a action="Board" method="create">新增版块</s:a></pure:auth></p>
<s:form action="Board!delete">
<table class="grid">
  <tr><th></th><th>编码</th><th>名称</th><th>说明</th><th>类型</th><th>版主</th><th>创建时间</th><th></th></tr>
  <s:iterator value="forumBoardList">
  <tr><td><input type="checkbox" name="ids" value="<s:property value="boardId"/>"></td>
    <td><s:property value="boardId"/></td><td><s:property value="boardName"/></td><td><s:property value="boardDesc"/></td>
    <td><s:property value="parentBoard.boardName"/></td><td><s:property value="boardManager.userName"/></td>
    <td><s:date name="createTime" format="yyyy-MM-dd HH:mm"/></td>
    <td><pure:auth resourcesId="boards" optType="UPDATE"><s:a action="Board" method="update"><s:param name="forumBoard.boardId" value="boardId"/>编辑</s:a></pure:auth>
      <pure:auth resourcesId="boards" optType="DELETE"><s:a action="Board" method="delete"><s:param name="forumBoard.boardId" value="boardId"/>删除</s:a></pure:auth></td></tr>
  </s:iterator>
</table>
<pure:auth resourcesId="boards" optType="DELETE"><s:submit value="删除选中"/></pure:auth>
</s:form>
</body>
</html>
