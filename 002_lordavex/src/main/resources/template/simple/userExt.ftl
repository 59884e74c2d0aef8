<#-- one field per configured attribute: a text input, check boxes, or a list -->
<#list parameters.userExtConfList as conf>
<#assign name = parameters.prefixName + conf.extCode>
<#assign vals = (stack.findValue(name))![]>
<#assign candidates = (parameters.candidatesMap[conf.extCode])![]>
<p>${(conf.extName!conf.extCode)?html}：
<#if conf.showMode == "TEXTINPUT">
<input type="text" name="${name?html}" value="${((vals[0])!"")?html}">
<#elseif conf.showMode == "CHECKBOX">
<#list candidates as c><#assign raw = c[conf.codeKey]!""><#if raw?is_number><#assign key = raw?c><#else><#assign key = raw?string></#if>
<label><input type="checkbox" name="${name?html}" value="${key?html}"<#if vals?seq_contains(key)> checked</#if>>${(c[conf.codeDesc]!"")?string?html}</label>
</#list>
<#else>
<select name="${name?html}"<#if conf.multi?? && conf.multi == 1> multiple</#if>>
<option value=""></option>
<#list candidates as c><#assign raw = c[conf.codeKey]!""><#if raw?is_number><#assign key = raw?c><#else><#assign key = raw?string></#if>
<option value="${key?html}"<#if vals?seq_contains(key)> selected</#if>>${(c[conf.codeDesc]!"")?string?html}</option>
</#list>
</select>
</#if>
</p>
</#list>
