<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>发表主题</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>发表主题</h3>
<s:form action="Topic!doAdd">
  <s:hidden name="boardId"/>
  <s:hidden name="forumArticle.forumBoard.boardId" value="%{boardId}"/>
  <s:textarea name="forumArticle.articleContent" cols="60" rows="8"/><br>
  <s:submit value="发表"/> <s:a action="Topic"><s:param name="boardId" value="boardId"/>返回</s:a>
</s:form>
</body>
</html>
