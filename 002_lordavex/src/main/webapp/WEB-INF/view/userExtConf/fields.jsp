<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<table class="grid">
  <tr><th>属性名</th><td><s:textfield name="userExtConf.extName"/></td></tr>
  <tr><th>展现方式</th><td><s:select name="userExtConf.showMode" list="@com.lordavex.pure.PureUtils@ShowModeOptions" listKey="key" listValue="value"/></td></tr>
  <tr><th>上级属性</th><td><s:select name="userExtConf.parentId" list="parentList" listKey="extCode" listValue="extName" headerKey="" headerValue="无"/></td></tr>
  <tr><th>数据类型</th><td><s:select name="userExtConf.dataType" list="@com.lordavex.pure.PureUtils@DataTypeOptions" listKey="key" listValue="value"/></td></tr>
  <tr><th>代码表</th><td><s:textfield name="userExtConf.codeTable"/></td></tr>
  <tr><th>代码键字段</th><td><s:textfield name="userExtConf.codeKey"/></td></tr>
  <tr><th>代码描述字段</th><td><s:textfield name="userExtConf.codeDesc"/></td></tr>
  <tr><th>上级代码字段</th><td><s:textfield name="userExtConf.codeParentKey"/></td></tr>
  <tr><th>代码排序字段</th><td><s:textfield name="userExtConf.codeOrd"/></td></tr>
  <tr><th>子树</th><td><s:textfield name="userExtConf.childTree"/></td></tr>
  <tr><th>顺序</th><td><s:textfield name="userExtConf.extOrd"/></td></tr>
  <tr><th>级别</th><td><s:textfield name="userExtConf.extLevel"/></td></tr>
  <tr><th>多选</th><td><s:select name="userExtConf.multi" list="#{0:'单选',1:'多选'}"/></td></tr>
  <tr><th>可为空</th><td><s:select name="userExtConf.isNull" list="#{0:'可为空',1:'不可为空'}"/></td></tr>
  <tr><th>缺省值</th><td><s:textfield name="userExtConf.defaultValue"/></td></tr>
  <tr><th>缺省描述</th><td><s:textfield name="userExtConf.defaultDesc"/></td></tr>
</table>
<s:hidden name="userExtConf.tenantId"/>
