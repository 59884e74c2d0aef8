<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="pure" uri="/WEB-INF/pure.tld" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>公告</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>公告</h3>
<div class="msg"><s:actionerror/></div><s:actionmessage/>
<s:form action="Post" namespace="/pure" method="get" cssClass="search">
  标题 <s:textfield name="postTitle"/>
  状态 <s:select name="postState" list="@com.lordavex.pure.PureUtils@postStateOpts" listKey="key" listValue="value" headerKey="" headerValue="全部"/>
  发布日 <input type="date" name="issueDate" value="<s:date name="issueDate" format="yyyy-MM-dd"/>">
  生效从 <input type="date" name="beginDate" value="<s:date name="beginDate" format="yyyy-MM-dd"/>">
  到 <input type="date" name="endDate" value="<s:date name="endDate" format="yyyy-MM-dd"/>">
  排序 <s:select name="sortCol" list="#{'issueDate':'发布时间','postTitle':'标题','beginDate':'生效开始','endDate':'生效结束','updateDate':'修改时间'}"/>
  <s:select name="sortOrder" list="#{'desc':'降序','asc':'升序'}"/>
  <s:submit value="查询"/>
</s:form>
<p><pure:auth resourcesId="post" optType="CREATE"><a href="<s:url action="Post!create" namespace="/pure"/>">新建公告</a></pure:auth>
 | <a href="<s:url action="Post!latest" namespace="/pure"/>">最新未读公告</a></p>
<s:form action="Post!delete" namespace="/pure" method="post">
<table class="grid">
  <tr><th></th><th>标题</th><th>状态</th><th>发布时间</th><th>生效开始</th><th>生效结束</th><th>接收人</th><th>创建人</th><th></th></tr>
  <s:iterator value="dataList">
  <tr>
    <td><input type="checkbox" name="postIds" value="<s:property value="postId"/>"></td>
    <td><a href="<s:url action="Post!getContent" namespace="/pure"><s:param name="postId" value="postId"/></s:url>"><s:property value="postTitle"/></a></td>
    <td><s:if test="postState == 1">已发布</s:if><s:else>未发布</s:else></td>
    <td><s:date name="issueDate" format="yyyy-MM-dd HH:mm"/></td>
    <td><s:date name="beginDate" format="yyyy-MM-dd"/></td>
    <td><s:date name="endDate" format="yyyy-MM-dd"/></td>
    <td><s:property value="receiveId"/></td>
    <td><s:property value="creater.userName"/></td>
    <td><pure:auth resourcesId="post" optType="UPDATE"><a href="<s:url action="Post!update" namespace="/pure"><s:param name="postId" value="postId"/></s:url>">修改</a></pure:auth></td>
  </tr>
  </s:iterator>
</table>
<pure:auth resourcesId="post" optType="DELETE"><s:submit value="删除选中" onclick="return confirm('删除选中的公告？')"/></pure:auth>
</s:form>
<s:include value="/WEB-INF/view/pager.jsp"/>
</body></html>
