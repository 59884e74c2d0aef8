<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>帖子管理</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>帖子管理</h3>
<p><s:a action="Topic"><s:param name="boardId" value="forumArticle.forumBoard.boardId"/>返回 <s:property value="forumArticle.forumBoard.boardName"/></s:a></p>
<table class="grid">
  <tr><th>作者</th><th>内容</th><th>时间</th><th>显示</th><th></th></tr>
  <tr><td><s:property value="forumArticle.user.userName"/></td><td><s:property value="forumArticle.articleContent"/></td>
    <td><s:date name="forumArticle.writedTime" format="yyyy-MM-dd HH:mm"/></td><td><s:property value="forumArticle.isShow == 0 ? '屏蔽' : '显示'"/></td>
    <td><s:a action="ArticleManger" method="update"><s:param name="forumArticleId" value="forumArticle.articleId"/>编辑</s:a></td></tr>
  <s:iterator value="forumArticleList">
  <tr><td><s:property value="user.userName"/></td><td><s:property value="articleContent"/></td>
    <td><s:date name="writedTime" format="yyyy-MM-dd HH:mm"/></td><td><s:property value="isShow == 0 ? '屏蔽' : '显示'"/></td>
    <td><s:a action="ArticleManger" method="update"><s:param name="forumArticleId" value="articleId"/>编辑</s:a></td></tr>
  </s:iterator>
</table>
<s:form action="ArticleManger" cssClass="pager">
  <s:hidden name="forumArticleId"/><s:hidden name="forumArticle.articleId" value="%{forumArticleId}"/>
  回复共 <s:property value="pagiParam.totalRowNum"/> 条, 第 <s:textfield name="pagiParam.currentPageNum" size="3"/> / <s:property value="pagiParam.totalPageNum"/> 页
  <s:submit value="转到"/>
</s:form>
</body>
</html>
