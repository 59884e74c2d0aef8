/*
 * Plain bean for one message between two parties identified by numeric ids. It holds the text, a
 * read flag and the other party's real name. Unlike most of the other domain beans, it does not
 * implement Serializable.
 */
package com.lordavex.pure.domain;

import java.util.Date;

public class Message{
	private long msgId;                // 消息Id
	private long fromAddrId;           // 来信人Id
	private long toAddrId;             // 收信人Id
	private String msgContent;         // 消息内容
	private String viewed;             // Y/N 是否查看
	

	/**
	 * Defaults to the moment the object is built, so a no-argument instance already has a time.
	 * The full constructor replaces it, with null if null is passed.
	 */
	private Date createTime = new java.util.Date();
	private String toOrFromName;       // 收信人or来信人的真实姓名
	
	public Message(){
		
	}	
	
	/**
	 * Sets every field. The ids are primitive longs, so the no-argument constructor leaves them at
	 * 0 rather than null.
	 */
	public Message(long msgId, long fromAddrId, long toAddrId,
			String msgContent, String viewed,Date createTime,String toOrFromName) {
		super();
		this.msgId = msgId;
		this.fromAddrId = fromAddrId;
		this.toAddrId = toAddrId;
		this.msgContent = msgContent;
		this.viewed = viewed;
		this.createTime = createTime;
		this.toOrFromName=toOrFromName;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public long getFromAddrId() {
		return fromAddrId;
	}

	public void setFromAddrId(long fromAddrId) {
		this.fromAddrId = fromAddrId;
	}

	public long getToAddrId() {
		return toAddrId;
	}

	public void setToAddrId(long toAddrId) {
		this.toAddrId = toAddrId;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getViewed() {
		return viewed;
	}

	public void setViewed(String viewed) {
		this.viewed = viewed;
	}

	public String getToOrFromName() {
		return toOrFromName;
	}

	public void setToOrFromName(String toOrFromName) {
		this.toOrFromName = toOrFromName;
	}

}
