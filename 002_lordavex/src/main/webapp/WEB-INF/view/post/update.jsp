<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>修改公告</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>修改公告</h3>
<div class="msg"><s:actionerror/></div>
<s:form action="Post!doUpdate" namespace="/pure" method="post">
<%-- the update overwrites the whole row, so the stored fields the form does not edit go back with it --%>
<s:hidden name="post.postId"/>
<s:hidden name="post.creater.userId"/>
<s:hidden name="post.tenantId"/>
<table class="grid">
  <tr><th>标题</th><td><s:textfield name="post.postTitle" size="60"/></td></tr>
  <tr><th>状态</th><td><s:select name="post.postState" list="@com.lordavex.pure.PureUtils@postStateOpts" listKey="key" listValue="value"/></td></tr>
  <tr><th>发布时间</th><td><input type="date" name="post.issueDate" value="<s:date name="post.issueDate" format="yyyy-MM-dd"/>"></td></tr>
  <tr><th>生效开始</th><td><input type="date" name="post.beginDate" value="<s:date name="post.beginDate" format="yyyy-MM-dd"/>"></td></tr>
  <tr><th>生效结束</th><td><input type="date" name="post.endDate" value="<s:date name="post.endDate" format="yyyy-MM-dd"/>"></td></tr>
  <tr><th>接收人登录名</th><td><s:textfield name="post.receiveId"/></td></tr>
  <tr><th>当前角色</th><td><s:property value="roleDesc"/></td></tr>
  <tr><th>接收角色</th><td class="tree">
    <s:set var="roleNodes" value="{root}"/>
    <s:include value="/WEB-INF/view/post/roles.jsp"/>
  </td></tr>
</table>
<s:submit value="保存"/> <a href="<s:url action="Post" namespace="/pure"/>">返回列表</a>
</s:form>
</body></html>
