<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- one level of the role tree; includes itself for the children of each role --%>
<s:iterator value="top.children">
  <li><s:if test="hasPermission()"><a href="#" onclick="return pick(this)" data-id="<s:property value="roleId"/>" data-name="<s:property value="roleName"/>" data-parent="<s:property value="parentId"/>" data-ord="<s:property value="ord"/>" data-memo="<s:property value="memo"/>" data-tenant="<s:property value="tenantId"/>"><s:property value="roleName"/></a> (<s:property value="roleId"/>)
    <a href="${pageContext.request.contextPath}/pure/UserRole.action?roleId=<s:property value="roleId"/>">成员</a>
    <a href="${pageContext.request.contextPath}/pure/RolePermission.action?roleId=<s:property value="roleId"/>">权限</a></s:if>
  <s:else><s:property value="roleName"/> (<s:property value="roleId"/>)</s:else>
  <s:if test="top.children != null && !top.children.isEmpty()"><ul><s:include value="/WEB-INF/view/role/node.jsp"/></ul></s:if></li>
</s:iterator>
