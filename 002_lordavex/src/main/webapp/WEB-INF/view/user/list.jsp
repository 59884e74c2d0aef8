<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="pure" uri="/WEB-INF/pure.tld" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>用户管理</title><link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css"></head>
<body>
<h3>用户管理</h3>
<s:actionmessage/><s:actionerror cssClass="msg"/>
<s:set var="stateMap" value="#{1:'启用',0:'停用',2:'锁定'}"/>
<s:set var="sexMap" value="#{1:'男',0:'女'}"/>
<s:set var="pickedOrgId" value="orgId" scope="request"/>
<form class="search" method="post" action="${pageContext.request.contextPath}/pure/User.action">
  登录名/姓名：<s:textfield name="loginId" size="10"/>
  姓名：<s:textfield name="userName" size="10"/>
  状态：<s:select name="state" list="#stateMap" headerKey="" headerValue="全部"/>
  性别：<s:select name="sex" list="#sexMap" headerKey="" headerValue="全部"/>
  创建人：<s:textfield name="createrName" size="8"/>
  排序：<s:select name="sortCol" list="#{'loginId':'登录名','userName':'姓名','regDate':'注册时间','state':'状态'}"/>
  <s:select name="sortOrder" list="#{'asc':'升序','desc':'降序'}"/>
  <details><summary>机构<s:if test="orgId != null && orgId != ''">（已选 <s:property value="orgId"/>）</s:if></summary>
    <label><input type="radio" name="orgId" value=""> 不限</label>
    <s:include value="/WEB-INF/view/org/pick.jsp"/></details>
  <input type="hidden" name="pagiParam.currentPageNum" value="1">
  <input type="submit" value="查询">
  <pure:auth resourcesId="users" optType="CREATE"><a href="${pageContext.request.contextPath}/pure/User!create.action">新增用户</a></pure:auth>
</form>
<form method="post" action="${pageContext.request.contextPath}/pure/User!updateUserState.action">
<table class="grid">
  <tr><th></th><th>登录名</th><th>姓名</th><th>性别</th><th>状态</th><th>密码状态</th><th>机构</th><th>注册时间</th><th>创建人</th><th>操作</th></tr>
  <s:iterator value="dataList">
  <tr>
    <td><input type="checkbox" name="ids" value="<s:property value="userId"/>"></td>
    <td><s:property value="loginId"/></td>
    <td><s:property value="userName"/></td>
    <td><s:if test="sex == 1">男</s:if><s:elseif test="sex == 0">女</s:elseif></td>
    <td><s:if test="state == 1">启用</s:if><s:elseif test="state == 0">停用</s:elseif><s:elseif test="state == 2">锁定</s:elseif></td>
    <td><s:if test="pwdState == 1">已修改</s:if><s:else>初始密码</s:else></td>
    <td><s:property value="org.orgName"/></td>
    <td><s:date name="regDate" format="yyyy-MM-dd"/></td>
    <td><s:property value="creater.userName"/></td>
    <td><pure:auth resourcesId="users" optType="UPDATE"><a href="${pageContext.request.contextPath}/pure/User!update.action?id=<s:property value="userId"/>">修改</a></pure:auth>
      <pure:auth resourcesId="users" optType="AUTH"><a href="${pageContext.request.contextPath}/pure/UserPermission.action?userId=<s:property value="userId"/>">权限</a></pure:auth></td>
  </tr>
  </s:iterator>
</table>
<pure:auth resourcesId="users" optType="UPDATE"><button type="submit" name="state" value="1">启用</button>
<button type="submit" name="state" value="0">停用</button>
<button type="submit" name="state" value="2">锁定</button></pure:auth>
</form>
<s:include value="/WEB-INF/view/pager.jsp"/>
</body></html>
