<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<li><label><input type="radio" name="orgId" value="<s:property value="orgId"/>"<s:if test="orgId == #attr.pickedOrgId"> checked</s:if>> <s:property value="orgName"/></label>
<s:if test="children != null && !children.isEmpty()"><ul><s:iterator value="children"><s:include value="/WEB-INF/view/org/node.jsp"/></s:iterator></ul></s:if></li>
