/*
 * Serializable bean for one forum post: its content, visibility flag, read count, author, write
 * time and board. A post whose replyArticle is null is a topic, and a reply points at its topic,
 * so a thread is one topic plus the posts that reference it. All fields start null and are set
 * through plain accessors.
 */
package com.lordavex.forum.domain;

import com.lordavex.pure.domain.User;

import java.io.Serializable;
import java.util.Date;

/**   
 * @Description: 论坛帖子Bean
 */
public class ForumArticle implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long articleId = null; // 主键
	private String articleContent = null; // 帖子内容
	/**
	 * Nullable Byte; the values in use are not defined in this class.
	 */
	private Byte isShow = null; // 是否显示
	private Integer readedNum = null; // 阅读次数
	/**
	 * The author is the shared User bean from the pure.domain package.
	 */
	private User user = null; // 发帖人
	private Date writedTime = null; // 发帖时间
	private ForumBoard forumBoard = null; // 所属版块
	private ForumArticle replyArticle = null; // 回复的主题帖,为空表示主题帖

	public ForumArticle() {
	}

	public Long getArticleId() {
		return articleId;
	}

	public void setArticleId(Long articleId) {
		this.articleId = articleId;
	}

	public String getArticleContent() {
		return articleContent;
	}

	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}

	public Byte getIsShow() {
		return isShow;
	}

	public void setIsShow(Byte isShow) {
		this.isShow = isShow;
	}

	public Integer getReadedNum() {
		return readedNum;
	}

	public void setReadedNum(Integer readedNum) {
		this.readedNum = readedNum;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Date getWritedTime() {
		return writedTime;
	}

	public void setWritedTime(Date writedTime) {
		this.writedTime = writedTime;
	}

	public ForumBoard getForumBoard() {
		return forumBoard;
	}

	public void setForumBoard(ForumBoard forumBoard) {
		this.forumBoard = forumBoard;
	}

	public ForumArticle getReplyArticle() {
		return replyArticle;
	}

	public void setReplyArticle(ForumArticle replyArticle) {
		this.replyArticle = replyArticle;
	}
}
