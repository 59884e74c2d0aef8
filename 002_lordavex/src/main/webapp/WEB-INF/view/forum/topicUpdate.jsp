<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>编辑帖子</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>编辑帖子</h3>
<s:form action="Topic!doUpdate" namespace="/forum">
  <s:hidden name="forumArticle.articleId"/>
  <s:hidden name="forumArticleId" value="%{forumArticle.replyArticle == null ? forumArticle.articleId : forumArticle.replyArticle.articleId}"/>
  <s:textarea name="forumArticle.articleContent" cols="60" rows="8"/><br>
  <s:submit value="保存"/>
</s:form>
</body>
</html>
