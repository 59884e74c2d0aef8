/*
 * Serializable bean for one address-book entry. It links an owning user to a contact user by
 * numeric id and stores the contact's display name with its creation and update times. Both users
 * are held as plain Long ids, not object references.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Date;

/**   
 * @Description: 通讯录Bean
 */
public class AddressBook implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long addressBookId = null; // 主键
	private Long userId = null; // 所属用户id
	/**
	 * This is another user's id, not a key into this table, so one owner can hold one entry per
	 * contact.
	 */
	private Long addrId = null; // 联系人用户id
	private String addrName = null; // 联系人名称
	private Date createTime = null; // 创建时间
	private Date updateTime = null; // 修改时间

	public AddressBook() {
	}

	/**
	 * The full constructor leaves addressBookId null, for building an entry before it has a key.
	 */
	public AddressBook(Long userId, Long addrId, String addrName, Date createTime, Date updateTime) {
		this.userId = userId;
		this.addrId = addrId;
		this.addrName = addrName;
		this.createTime = createTime;
		this.updateTime = updateTime;
	}

	public Long getAddressBookId() {
		return addressBookId;
	}

	public void setAddressBookId(Long addressBookId) {
		this.addressBookId = addressBookId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getAddrId() {
		return addrId;
	}

	public void setAddrId(Long addrId) {
		this.addrId = addrId;
	}

	public String getAddrName() {
		return addrName;
	}

	public void setAddrName(String addrName) {
		this.addrName = addrName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
