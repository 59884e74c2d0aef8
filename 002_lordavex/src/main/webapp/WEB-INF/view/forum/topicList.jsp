<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>主题列表</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3><s:property value="forumBoard.boardName"/></h3>
<p><s:property value="forumBoard.boardDesc"/></p>
<s:actionerror cssClass="msg"/><s:actionmessage/>
<p><s:a action="Forum">论坛首页</s:a> | <s:a action="Topic" method="jupAdd"><s:param name="boardId" value="boardId"/>发表主题</s:a></p>
<table class="grid">
  <tr><th>主题</th><th>作者</th><th>发表时间</th><th>阅读</th><th>回复</th><th>最后回复</th><th></th></tr>
  <s:iterator value="articleList">
  <tr><td><s:a action="Topic" method="allList"><s:param name="forumArticleId" value="articleId"/><s:param name="readArticle" value="1"/><s:if test="isShow == 0">（已屏蔽）</s:if><s:else><s:property value="articleContent"/></s:else></s:a></td>
    <td><s:property value="user.userName"/></td><td><s:date name="writedTime" format="yyyy-MM-dd HH:mm"/></td>
    <td><s:property value="readedNum"/></td><td><s:property value="replyedNum"/></td><td><s:date name="lastDate" format="yyyy-MM-dd HH:mm"/></td>
    <td><s:a action="ArticleManger"><s:param name="forumArticle.articleId" value="articleId"/><s:param name="forumArticleId" value="articleId"/>帖子管理</s:a></td></tr>
  </s:iterator>
</table>
<s:form action="Topic" cssClass="pager">
  <s:hidden name="boardId"/>
  排序 <s:select name="sortCol" list="#{'writedTime':'发表时间','readedNum':'阅读数'}"/>
  <s:select name="sortOrder" list="#{'DESC':'降序','asc':'升序'}"/>
  共 <s:property value="pagiParam.totalRowNum"/> 条, 第 <s:textfield name="pagiParam.currentPageNum" size="3"/> / <s:property value="pagiParam.totalPageNum"/> 页
  <s:submit value="转到"/>
</s:form>
</body>
</html>
