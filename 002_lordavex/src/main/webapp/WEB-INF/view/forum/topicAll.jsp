<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>主题</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<s:actionerror cssClass="msg"/><s:actionmessage/>
<p><s:a action="Topic"><s:param name="boardId" value="forumArticle.forumBoard.boardId"/>返回 <s:property value="forumArticle.forumBoard.boardName"/></s:a></p>
<table class="grid">
  <tr><th>作者</th><th>内容</th><th>时间</th><th></th></tr>
  <tr><td><s:property value="forumArticle.user.userName"/><br>阅读 <s:property value="forumArticle.readedNum"/></td>
    <td><s:if test="forumArticle.isShow == 0">（已屏蔽）</s:if><s:else><s:property value="forumArticle.articleContent"/></s:else></td>
    <td><s:date name="forumArticle.writedTime" format="yyyy-MM-dd HH:mm"/></td>
    <td><s:set var="post" value="forumArticle"/><%@ include file="postOps.jspf" %></td></tr>
  <s:iterator value="forumArticleList" var="post">
  <tr><td><s:property value="#post.user.userName"/></td>
    <td><s:if test="#post.isShow == 0">（已屏蔽）</s:if><s:else><s:property value="#post.articleContent"/></s:else></td>
    <td><s:date name="#post.writedTime" format="yyyy-MM-dd HH:mm"/></td>
    <td><%@ include file="postOps.jspf" %></td></tr>
  </s:iterator>
</table>
<s:form action="Topic!allList" cssClass="pager">
  <s:hidden name="forumArticleId"/>
  回复共 <s:property value="pagiParam.totalRowNum"/> 条, 第 <s:textfield name="pagiParam.currentPageNum" size="3"/> / <s:property value="pagiParam.totalPageNum"/> 页
  <s:submit value="转到"/>
</s:form>
<h4>回复</h4>
<s:form action="Topic!repAdd">
  <s:hidden name="forumArticleId"/>
  <s:hidden name="boardId" value="%{forumArticle.forumBoard.boardId}"/>
  <s:hidden name="forumArticle.replyArticle.articleId" value="%{forumArticleId}"/>
  <s:hidden name="forumArticle.forumBoard.boardId" value="%{forumArticle.forumBoard.boardId}"/>
  <textarea name="forumArticle.articleContent" cols="60" rows="5"></textarea><br>
  <s:submit value="回复"/>
</s:form>
</body>
</html>
