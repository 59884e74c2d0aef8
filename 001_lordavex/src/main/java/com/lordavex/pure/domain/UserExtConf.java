/*
 * Serializable bean describing one extra user field. It holds the field's code, parent, label and
 * display mode, the dropdown table and columns behind it, its ordering, data type and level,
 * whether it is single or multiple choice, whether it is required, a default value and
 * description, and the owning tenant. It only stores these values and neither validates nor links
 * them.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;

/**   
 * @Description: 用户扩展信息配置Bean
 */
public class UserExtConf implements Serializable {

	private static final long serialVersionUID = 1L;

	private String extCode = null; // 扩展字段编码
	private String parentId = null; // 父节点扩展字段
	private String extName = null; // 扩展信息名
	private String showMode = null; // 字段展现方式
	
	private String codeTable = null; // 用户扩展信息的下拉表
	private String codeKey = null; // 用户扩展信息的下拉表键
	private String codeParentKey = null; // 用户扩展信息的下拉表的下级字段键
	private String codeDesc = null; // 用户扩展信息的下拉表描述
	private String codeOrd = null; //用户扩展信息的显示排序
	/**
	 * extOrd and extLevel are primitive ints, so an unset value reads as 0, never null.
	 */
	private int extOrd = 0; //扩展字段的顺序
	/**
	 * Defaults to the text "String" rather than null.
	 */
	private String dataType = "String"; //扩展的数据类型
	private int extLevel = 0;  //扩展的级别
	/**
	 * multi and isNull are boxed Bytes that default to 0. Their setters accept null, which
	 * replaces that default, so callers that unbox them must handle null.
	 */
	private Byte multi = 0; // 下拉单选或多选标志: 0单选 1多选
	private Byte isNull = 0;	//是否可为空:  0可为空  1不可为空
	private String defaultValue = null;	//缺省值
	private String defaultDesc = null;  //缺省描述
    private String childTree=null;    
    
	// 租户的域
	private String tenantId = null;                           //租户id
	private String tenantName = null;
	
	public String getExtCode() {
		return extCode;
	}

	public void setExtCode(String extCode) {
		this.extCode = extCode;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getExtName() {
		return extName;
	}

	public void setExtName(String extName) {
		this.extName = extName;
	}

	
	public String getCodeTable() {
		return codeTable;
	}

	public void setCodeTable(String codeTable) {
		this.codeTable = codeTable;
	}

	public String getCodeKey() {
		return codeKey;
	}

	public void setCodeKey(String codeKey) {
		this.codeKey = codeKey;
	}

	public String getCodeParentKey() {
		return codeParentKey;
	}

	public void setCodeParentKey(String codeParentKey) {
		this.codeParentKey = codeParentKey;
	}

	public String getCodeDesc() {
		return codeDesc;
	}

	public void setCodeDesc(String codeDesc) {
		this.codeDesc = codeDesc;
	}

	public String getShowMode() {
		return showMode;
	}

	public void setShowMode(String showMode) {
		this.showMode = showMode;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public int getExtLevel() {
		return extLevel;
	}

	public void setExtLevel(int extLevel) {
		this.extLevel = extLevel;
	}

	public String getCodeOrd() {
		return codeOrd;
	}

	public void setCodeOrd(String codeOrd) {
		this.codeOrd = codeOrd;
	}

	public int getExtOrd() {
		return extOrd;
	}

	public void setExtOrd(int extOrd) {
		this.extOrd = extOrd;
	}
	
	public Byte getIsNull() {
		return isNull;
	}

	public void setIsNull(Byte isNull) {
		this.isNull = isNull;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDefaultDesc() {
		return defaultDesc;
	}

	public void setDefaultDesc(String defaultDesc) {
		this.defaultDesc = defaultDesc;
	}

	public Byte getMulti() {
		return multi;
	}

	public void setMulti(Byte multi) {
		this.multi = multi;
	}

    public String getChildTree() {
        return childTree;
    }

    public void setChildTree(String childTree) {
        this.childTree = childTree;
    }

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

    
    
}
