/*
 * Struts2 action for board types, kept as ForumBoard records through the board-type service, with
 * a filtered and paged list plus create, delete and edit. boardId and boardName are only search
 * filters for the list. forumBoard carries the record being created or edited, and id selects the
 * record to edit. Successful changes end in execute, so the list is shown again with a message.
 */
package com.lordavex.forum.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.forum.domain.ForumBoard;
import com.lordavex.forum.service.IBoardTypeService;
import com.lordavex.pure.PureUtils;
import com.opensymphony.xwork2.ActionSupport;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.DataAccessException;

public class BoardTypeAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	private IBoardTypeService boardTypeService = null;

	private ForumBoard forumBoard = null;

	private List<ForumBoard> forumBoardTypeList = null;

	private PagiParam pagiParam = null;

	private String sortOrder = null;

	private String sortCol = null;

	private String boardId;

	private String boardName;
	private String id = null;

	private String[] ids = null;

	/**
	 * A missing pagiParam is replaced with a new PagiParam before the query runs.
	 */
	public String execute() throws Exception {
		if (null == pagiParam) {
			pagiParam = new PagiParam();
		}

		forumBoardTypeList = boardTypeService.findToPage(boardId, boardName,
				sortCol, PureUtils.isAsc(sortOrder), pagiParam);
		return SUCCESS;
	}

	public String create() {
		return "create";
	}

	/**
	 * Success goes straight to the list. A null forumBoard or a DataAccessException leaves an
	 * error and returns the create form instead.
	 */
	public String doCreate() throws Exception {
		if (null != forumBoard) {
			try {
				boardTypeService.save(forumBoard);
				this.addActionMessage("新增版块类别成功. 【版块类别名称: "
						+ forumBoard.getBoardName() + " , 版块编码字段:"
						+ forumBoard.getBoardId() + " 】");
				return execute();
			} catch (DataAccessException e) {
				this.addActionError("新增失败,请重新尝试");
			}
		} else {
			this.addActionError("版块不能为空，请重试");
		}
		return create();
	}

	/**
	 * A failure is reported by its most specific cause, and the list is rebuilt in either case.
	 */
	public String delete() throws Exception {
		try {
			boardTypeService.deleteAll(ids);
			this.addActionMessage("删除版块类别成功. 【版块类别编码为 : "
					+ StringUtils.join(ids, " ,") + " 】");
		} catch (DataAccessException ex) {
			this.addActionError(ex.getMostSpecificCause().toString());
		}
		return execute();
	}

	/**
	 * Loads the type whose key matches the id parameter for the edit form.
	 */
	public String update() {
		forumBoard = boardTypeService.get(id);
		return "update";
	}

	/**
	 * A missing record or boardId sends the user back to the list rather than to the form. On a
	 * DataAccessException the "update" form is returned with the submitted forumBoard still bound,
	 * so the entered values stay on screen. On success the list is shown.
	 */
	public String doUpdate() throws Exception {
		if (null == forumBoard || null == forumBoard.getBoardId()) {
			this.addActionError("版块类别不能为空，请选择类别");
			return this.execute();
		}
		try {
			boardTypeService.updateType(forumBoard);
			this.addActionMessage("修改版块类别成功. 【类别名称: "
					+ forumBoard.getBoardName() + " , 类别编码字段:"
					+ forumBoard.getBoardId() + " 】");
			return execute();
		} catch (DataAccessException e) {
			this.addActionError("修改失败，请重新尝试");
		}
		return "update";
	}

	public String[] getIds() {
		return ids;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}

	public IBoardTypeService getBoardTypeService() {
		return boardTypeService;
	}

	public void setBoardTypeService(IBoardTypeService boardTypeService) {
		this.boardTypeService = boardTypeService;
	}

	public ForumBoard getForumBoard() {
		return forumBoard;
	}

	public void setForumBoard(ForumBoard forumBoard) {
		this.forumBoard = forumBoard;
	}

	public List<ForumBoard> getForumBoardTypeList() {
		return forumBoardTypeList;
	}

	public void setForumBoardTypeList(List<ForumBoard> forumBoardTypeList) {
		this.forumBoardTypeList = forumBoardTypeList;
	}

	public PagiParam getPagiParam() {
		return pagiParam;
	}

	public void setPagiParam(PagiParam pagiParam) {
		this.pagiParam = pagiParam;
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

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getSortCol() {
		return sortCol;
	}

	public void setSortCol(String sortCol) {
		this.sortCol = sortCol;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
