<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- one level of the role tree with a box per role the login user may give; includes itself for the children --%>
<s:iterator value="top.children">
  <li><label><input type="checkbox" name="checkedRoleIds" value="<s:property value="roleId"/>"<s:if test="checked"> checked</s:if><s:if test="!hasPermission()"> disabled</s:if>> <s:property value="roleName"/></label> (<s:property value="roleId"/>)
  <s:if test="top.children != null && !top.children.isEmpty()"><ul><s:include value="/WEB-INF/view/userPermission/roleNode.jsp"/></ul></s:if></li>
</s:iterator>
