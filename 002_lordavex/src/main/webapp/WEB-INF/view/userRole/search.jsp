<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the role picker, the filters shared by the members and the candidates pages --%>
<s:set var="pickedOrgId" scope="request" value="orgId"/>
<s:set var="indent" scope="request" value="''"/>
角色: <select name="roleId" id="roleId" onchange="this.form['pagiParam.currentPageNum'].value = 1; this.form.submit()"><option value="<s:property value="roleId"/>"><s:property value="roleId"/></option></select>
登录名: <input name="loginId" value="<s:property value="loginId"/>" size="10">
姓名: <input name="userName" value="<s:property value="userName"/>" size="10">
机构: <select name="orgId"><option value="">全部</option><s:if test="orgTree != null"><s:push value="orgTree"><option value="<s:property value="orgId"/>"<s:if test="orgId == #request.pickedOrgId"> selected</s:if>><s:property value="orgName"/></option><s:set var="indent" scope="request" value="'　'"/><s:include value="/WEB-INF/view/userRole/orgOptions.jsp"/></s:push></s:if></select>
<input type="hidden" name="pagiParam.currentPageNum" value="<s:property value="pagiParam.currentPageNum"/>">
<input type="submit" value="查询" onclick="this.form['pagiParam.currentPageNum'].value = 1">
<script>
(function () {
  var x = new XMLHttpRequest(), sel = document.getElementById('roleId'), picked = sel.value;
  x.open('POST', '${pageContext.request.contextPath}/pure/Role!getPerimissionRole.action', true);
  x.onreadystatechange = function () {
    if (x.readyState != 4) return;
    var r = JSON.parse(x.responseText);
    sel.options.length = 0;
    sel.options.add(new Option('', ''));
    for (var i = 0; i < r.data.length; i++) {
      sel.options.add(new Option(r.data[i].roleName + ' (' + r.data[i].roleId + ')', r.data[i].roleId, false, r.data[i].roleId == picked));
    }
  };
  x.send();
})();
</script>
