<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>编辑版块</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>编辑版块</h3>
<s:actionerror cssClass="msg"/>
<s:form action="Board!doUpdate">
  <s:hidden name="forumBoard.boardId"/>
  <s:if test="forumBoard.createTime != null"><input type="hidden" name="forumBoard.createTime" value="<s:date name="forumBoard.createTime" format="yyyy-MM-dd'T'HH:mm:ss"/>"></s:if>
  <s:if test="forumBoard.boardManager != null"><s:hidden name="forumBoard.boardManager.userId"/></s:if>
<table class="grid">
  <tr><th>编码</th><td><s:property value="forumBoard.boardId"/></td></tr>
  <tr><th>类型</th><td><s:select name="forumBoard.parentBoard.boardId" list="forumBoardTypeList" listKey="boardId" listValue="boardName"/></td></tr>
  <tr><th>名称</th><td><s:textfield name="forumBoard.boardName"/></td></tr>
  <tr><th>说明</th><td><s:textarea name="forumBoard.boardDesc" cols="40" rows="3"/></td></tr>
</table>
<s:submit value="保存"/> <s:a action="Board">返回</s:a>
</s:form>
</body>
</html>
