<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>论坛首页</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>论坛首页</h3>
<s:iterator value="boardTypeList" var="type">
<h4><s:property value="#type.boardName"/> <small><s:property value="#type.boardDesc"/></small></h4>
<table class="grid">
  <tr><th>版块</th><th>说明</th><th>主题数</th><th>回复数</th><th>版主</th></tr>
  <s:iterator value="boardList" var="board">
  <s:if test="#board.parentBoardId == #type.boardId">
  <tr><td><s:a action="Topic"><s:param name="boardId" value="#board.boardId"/><s:property value="#board.boardName"/></s:a></td>
    <td><s:property value="#board.boardDesc"/></td><td><s:property value="#board.subjectNum"/></td>
    <td><s:property value="#board.topicNum"/></td><td><s:property value="#board.boardManagerName"/></td></tr>
  </s:if>
  </s:iterator>
</table>
</s:iterator>
</body>
</html>
