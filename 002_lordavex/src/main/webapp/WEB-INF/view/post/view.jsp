<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>公告</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3><s:property value="post.postTitle"/></h3>
<table class="grid">
  <tr><th>状态</th><td><s:if test="post.postState == 1">已发布</s:if><s:else>未发布</s:else></td></tr>
  <tr><th>发布时间</th><td><s:date name="post.issueDate" format="yyyy-MM-dd HH:mm"/></td></tr>
  <tr><th>生效</th><td><s:date name="post.beginDate" format="yyyy-MM-dd"/> ~ <s:date name="post.endDate" format="yyyy-MM-dd"/></td></tr>
  <tr><th>接收人</th><td><s:property value="post.receiveId"/></td></tr>
  <tr><th>创建人</th><td><s:property value="post.creater.userName"/></td></tr>
  <tr><th>修改时间</th><td><s:date name="post.updateDate" format="yyyy-MM-dd HH:mm"/></td></tr>
</table>
<p><a href="<s:url action="Post" namespace="/pure"/>">返回列表</a></p>
</body></html>
