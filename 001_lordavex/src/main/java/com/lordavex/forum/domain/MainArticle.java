/*
 * A topic-starting article. It adds a reply count and the date of the last reply to ForumArticle,
 * and TopicServiceImpl pages these per board.
 */
package com.lordavex.forum.domain;

import java.util.Date;

public class MainArticle extends ForumArticle {

	// 回复数量
	private Integer replyedNum;
	// 最后回复日期
	private Date lastDate;

	public MainArticle() {
		super();
	}

	public Integer getReplyedNum() {
		return replyedNum;
	}

	public void setReplyedNum(Integer replyedNum) {
		this.replyedNum = replyedNum;
	}

	public Date getLastDate() {
		return lastDate;
	}

	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}

}
