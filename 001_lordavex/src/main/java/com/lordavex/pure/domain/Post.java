/*
 * Serializable bean for an announcement: title, state byte, issue time, validity window, update
 * time, creator, a receiver login id and tenant. Read marks and role targeting are kept in the
 * separate PostMarked and PostRole beans, which refer to an announcement by postId.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Date;

/**   
 * @Description: 公告Bean
 */
public class Post implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long postId = null; // 主键
	private String postTitle = null; // 公告标题
	private Byte postState = null; // 公告状态: 1发布
	private Date issueDate = null; // 发布时间
	/**
	 * beginDate and endDate bound the validity window; the class does not check that either is set
	 * or that begin comes before end.
	 */
	private Date beginDate = null; // 生效开始时间
	private Date endDate = null; // 生效结束时间
	private Date updateDate = null; // 修改时间
	private User creater = null; // 创建人
	/**
	 * A login id string, not a numeric user id, unlike the creator, which is a full User
	 * reference.
	 */
	private String receiveId = null; // 接收人登陆id
	private String tenantId = null; // 租户id

	public Post() {
	}

	public Long getPostId() {
		return postId;
	}

	public void setPostId(Long postId) {
		this.postId = postId;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public Byte getPostState() {
		return postState;
	}

	public void setPostState(Byte postState) {
		this.postState = postState;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public User getCreater() {
		return creater;
	}

	public void setCreater(User creater) {
		this.creater = creater;
	}

	public String getReceiveId() {
		return receiveId;
	}

	public void setReceiveId(String receiveId) {
		this.receiveId = receiveId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
