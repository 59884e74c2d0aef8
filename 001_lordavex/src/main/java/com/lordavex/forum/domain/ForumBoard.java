/*
 * Holds one forum board record and is serialized as a whole. The same type stands for both levels
 * of the forum. A row whose parentBoard is null is a board type, and a row with a parent is a
 * board inside that type. The service classes tell the two apart by filtering on parentBoard. The
 * count fields, boardManagerName and parentBoardId are not read through parentBoard or
 * boardManager. They are filled from column aliases by ForumServiceImpl's native query.
 */
package com.lordavex.forum.domain;

import com.lordavex.pure.domain.User;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 类说明:论坛板块的pojo
 * </p>
 * 
 */
public class ForumBoard implements Serializable {
	private static final long serialVersionUID = -4836902235622571594L;
	// 论坛id
	private String boardId = null;
	// 论坛名
	private String boardName = null;
	// 论坛描述
	private String boardDesc = null;
	// 创建时间
	private Date createTime = null;
	// 管理员
	private User boardManager = null;
	// 主题帖数量
	private Integer subjectNum = null;
	// 回复帖数量
	private Integer topicNum = null;
	// 管理员名字
	private String boardManagerName;
	// 最后一个发帖人
	private String lastPostUser = null;
	// 最后一个帖子的时间
	private Date lastPostTime = null;

	// 父论坛id
	private String parentBoardId = null;
	/**
	 * Null for a board type and set for a board. Queries in BoardServiceImpl and
	 * BoardTypeServiceImpl split the two levels on this field.
	 */
	private ForumBoard parentBoard = null;

	public ForumBoard() {
	}

	/**
	 * Sets only the id, so every other field stays null.
	 */
	public ForumBoard(String boardId) {
		this.boardId = boardId;
	}

	public String getBoardId() {
		return boardId;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

	public String getBoardName() {
		return boardName;
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	public String getBoardDesc() {
		return boardDesc;
	}

	public void setBoardDesc(String boardDesc) {
		this.boardDesc = boardDesc;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public User getBoardManager() {
		return boardManager;
	}

	public void setBoardManager(User boardManager) {
		this.boardManager = boardManager;
	}

	public Integer getSubjectNum() {
		return subjectNum;
	}

	/**
	 * Takes any Number so that the native count query can feed it whatever numeric type it
	 * returns. intValue converts it: a Long 7 becomes Integer 7, and values beyond the int range
	 * wrap. A null argument leaves the current value as it was.
	 */
	public void setSubjectNum(Number subjectNum) {
		if (null != subjectNum) {
			this.subjectNum = subjectNum.intValue();
		}
	}

	public Integer getTopicNum() {
		return topicNum;
	}

	/**
	 * Converts and handles null in the same way as setSubjectNum.
	 */
	public void setTopicNum(Number topicNum) {
		if (null != topicNum) {
			this.topicNum = topicNum.intValue();
		}
	}

	public String getBoardManagerName() {
		return boardManagerName;
	}

	public void setBoardManagerName(String boardManagerName) {
		this.boardManagerName = boardManagerName;
	}

	public String getLastPostUser() {
		return lastPostUser;
	}

	public void setLastPostUser(String lastPostUser) {
		this.lastPostUser = lastPostUser;
	}

	public Date getLastPostTime() {
		return lastPostTime;
	}

	public void setLastPostTime(Date lastPostTime) {
		this.lastPostTime = lastPostTime;
	}

	public String getParentBoardId() {
		return parentBoardId;
	}

	/**
	 * Plain copy of the parent id from the native query. It is kept apart from parentBoard, so
	 * setting one never updates the other.
	 */
	public void setParentBoardId(String parentBoardId) {
		this.parentBoardId = parentBoardId;
	}

	public ForumBoard getParentBoard() {
		return parentBoard;
	}

	public void setParentBoard(ForumBoard parentBoard) {
		this.parentBoard = parentBoard;
	}
}
