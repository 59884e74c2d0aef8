<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<div class="pager">共 <s:property value="pagiParam.totalRowNum"/> 条，第 <s:property value="pagiParam.currentPageNum"/>/<s:property value="pagiParam.totalPageNum"/> 页
<s:if test="pagiParam.currentPageNum > 1"><a href="#" onclick="return page(document.forms[0], <s:property value="pagiParam.currentPageNum - 1"/>)">上一页</a></s:if>
<s:if test="pagiParam.currentPageNum < pagiParam.totalPageNum"><a href="#" onclick="return page(document.forms[0], <s:property value="pagiParam.currentPageNum + 1"/>)">下一页</a></s:if></div>
