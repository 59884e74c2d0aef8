<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the stored fields the full-row update writes back (a blank password keeps the stored one) --%>
<s:hidden name="user.pwdState"/>
<s:if test="user.regDate != null"><input type="hidden" name="user.regDate" value="<s:date name="user.regDate" format="yyyy-MM-dd'T'HH:mm:ss"/>"></s:if>
<s:if test="user.pwdUpdateDate != null"><input type="hidden" name="user.pwdUpdateDate" value="<s:date name="user.pwdUpdateDate" format="yyyy-MM-dd'T'HH:mm:ss"/>"></s:if>
<s:if test="user.lockDate != null"><input type="hidden" name="user.lockDate" value="<s:date name="user.lockDate" format="yyyy-MM-dd'T'HH:mm:ss"/>"></s:if>
<s:if test="user.pwdValidState != null"><s:hidden name="user.pwdValidState"/></s:if>
<s:if test="user.lockLoginTimes != null"><s:hidden name="user.lockLoginTimes"/></s:if>
<s:if test="user.creater != null"><s:hidden name="user.creater.userId"/></s:if>
<s:if test="user.dataAuth != null"><s:hidden name="user.dataAuth.rangeId"/></s:if>
<s:if test="user.tenantId != null"><s:hidden name="user.tenantId"/></s:if>
<s:if test="user.tenantAdmin != null"><s:hidden name="user.tenantAdmin"/></s:if>
