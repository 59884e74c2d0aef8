<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the org tree as select options, one level a call; includes itself for the children --%>
<s:iterator value="top.children">
  <option value="<s:property value="orgId"/>"<s:if test="orgId == #request.pickedOrgId"> selected</s:if>><s:property value="#request.indent"/><s:property value="orgName"/></option>
  <s:if test="top.children != null && !top.children.isEmpty()"><s:set var="indent" scope="request" value="#request.indent + '　'"/><s:include value="/WEB-INF/view/userRole/orgOptions.jsp"/><s:set var="indent" scope="request" value="#request.indent.substring(1)"/></s:if>
</s:iterator>
