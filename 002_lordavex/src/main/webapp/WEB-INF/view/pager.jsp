<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the pager of the list pages: the page's first form (its search form) carries the page number and this list's page size --%>
<div class="pager">共 <s:property value="pagiParam.totalRowNum"/> 条，第 <s:property value="pagiParam.currentPageNum"/>/<s:property value="pagiParam.totalPageNum"/> 页
<s:if test="pagiParam.currentPageNum > 1"><a href="#" onclick="return page(<s:property value="pagiParam.currentPageNum - 1"/>)">上一页</a></s:if>
<s:if test="pagiParam.currentPageNum < pagiParam.totalPageNum"><a href="#" onclick="return page(<s:property value="pagiParam.currentPageNum + 1"/>)">下一页</a></s:if></div>
<script>
(function (form) {
  if (!form['pagiParam.pageSize']) form.insertAdjacentHTML('beforeend', '<input type="hidden" name="pagiParam.pageSize" value="<s:property value="pagiParam.pageSize"/>">');
  if (!form['pagiParam.currentPageNum']) form.insertAdjacentHTML('beforeend', '<input type="hidden" name="pagiParam.currentPageNum" value="1">');
})(document.forms[0]);
function page(n) { document.forms[0]['pagiParam.currentPageNum'].value = n; document.forms[0].submit(); return false; }
</script>
