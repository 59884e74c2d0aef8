<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>页签</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/css/pure.css">
<style>
  #tabs a { display: inline-block; padding: 3px 10px; border: 1px solid #bbb; border-bottom: 0; margin-right: 2px; }
  #tab { width: 100%; height: 90vh; border: 1px solid #bbb; }
</style>
</head>
<body>
<div id="tabs">
<s:iterator value="dataList" status="st">
  <a target="tab" id="tab<s:property value="#st.index"/>" href="${pageContext.request.contextPath}<s:property value="url + (url.indexOf('?') < 0 ? '?' : '&') + '__PID=' + resourcesId"/>"><s:property value="resourcesName"/></a>
</s:iterator>
</div>
<s:if test="dataList.isEmpty()"><p>没有可用的页签</p></s:if>
<s:else><iframe name="tab" id="tab" src="${pageContext.request.contextPath}<s:property value="dataList[0].url + (dataList[0].url.indexOf('?') < 0 ? '?' : '&') + '__PID=' + dataList[0].resourcesId"/>"></iframe></s:else>
</body>
</html>
