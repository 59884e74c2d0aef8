<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>新增版块类型</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>新增版块类型</h3>
<s:actionerror cssClass="msg"/>
<s:form action="BoardType!doCreate">
<table class="grid">
  <tr><th>编码</th><td><s:textfield name="forumBoard.boardId"/></td></tr>
  <tr><th>名称</th><td><s:textfield name="forumBoard.boardName"/></td></tr>
  <tr><th>说明</th><td><s:textarea name="forumBoard.boardDesc" cols="40" rows="3"/></td></tr>
</table>
<s:submit value="保存"/> <s:a action="BoardType">返回</s:a>
</s:form>
</body>
</html>
