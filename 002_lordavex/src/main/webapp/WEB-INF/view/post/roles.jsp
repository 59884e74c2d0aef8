<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- one level of the role tree: roles I may manage get a checkbox (named roleIds), the others show only the path --%>
<ul>
<s:iterator value="#roleNodes" var="node">
  <li><s:if test="#node.hasPermission()"><label><input type="checkbox" name="roleIds" value="<s:property value="#node.roleId"/>"<s:if test="#node.checked"> checked</s:if>> <s:property value="#node.roleName"/></label></s:if><s:else><s:property value="#node.roleName"/></s:else>
  <s:if test="#node.children != null && #node.children.size() > 0">
    <s:set var="roleNodes" value="#node.children"/>
    <s:include value="/WEB-INF/view/post/roles.jsp"/>
  </s:if>
  </li>
</s:iterator>
</ul>
