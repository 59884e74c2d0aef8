<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<div class="tree"><ul><s:push value="tree"><s:include value="/WEB-INF/view/org/node.jsp"/></s:push></ul></div>
