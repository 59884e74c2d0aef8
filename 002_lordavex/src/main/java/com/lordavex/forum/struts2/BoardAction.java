/*
 * Struts2 action for managing forum boards: listing with an optional id and name filter, creating,
 * deleting and editing. Sorting and paging values come from the inherited getSortCol, getSortOrder
 * and getPagiParam. The create, delete and update handlers end by calling execute or a form
 * method, so each result page already carries the refreshed list or the type options it needs.
 * forumBoard is set to null before execute whenever it should stop acting as a list filter.
 */
package com.lordavex.forum.struts2;

import com.lordavex.forum.domain.ForumBoard;
import com.lordavex.forum.service.IBoardService;
import com.lordavex.forum.service.IBoardTypeService;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.struts2.AbstractActionSupport;
import com.opensymphony.xwork2.Action;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.util.CollectionUtils;

public class BoardAction extends AbstractActionSupport {

	private static final long serialVersionUID = 1770901744186989734L;

	private ForumBoard forumBoard = null;

	private List<ForumBoard> forumBoardList = null;

	private List<ForumBoard> forumBoardTypeList = null;

	private String[] ids = null;

	private IBoardTypeService boardTypeService = null;

	private IBoardService boardService = null;

	/**
	 * With no bound forumBoard the page is unfiltered; otherwise its boardId and boardName narrow
	 * the query.
	 */
	@Override
	public String execute() throws Exception {
		if (ObjectUtils.equals(forumBoard, null)) {
			forumBoardList = boardService.findToPage(null, null, getSortCol(), PureUtils.isAsc(getSortOrder()), getPagiParam());
			return Action.SUCCESS;
		}
		forumBoardList = boardService.findToPage(forumBoard.getBoardId(), forumBoard.getBoardName(), getSortCol(), PureUtils.isAsc(getSortOrder()), getPagiParam());
		return Action.SUCCESS;
	}

	/**
	 * Fills forumBoardTypeList with the type choices for the form. doCreate returns here on each
	 * validation failure, so the form is shown again with its options.
	 */
	public String create() throws Exception {
		forumBoardTypeList = boardTypeService.findAll();
		return "create";
	}

	public String doCreate() throws Exception {
		if (null == forumBoard) {
			this.addActionError("版块不能为空，请重试");
			return create();
		}
		// A board whose id or name already exists is rejected before anything is saved.
		String errorMsg = this.checkBusinessUnique(forumBoard.getBoardId(), forumBoard.getBoardName());
		if(StringUtils.isNotBlank(errorMsg)){
			this.addActionError(errorMsg);
			return create();
		}
		try {
			// The creation time is stamped here, not taken from the request.
			forumBoard.setCreateTime(new Date());
			boardService.save(forumBoard);
			this.addActionMessage("新增版块成功. 【版块名称: " + forumBoard.getBoardName() + " , 版块编码字段:" + forumBoard.getBoardId() + " 】");
		} catch (DataAccessException ex) {
			// Only the most specific cause of the failure is shown, and the flow still falls
			// through to the list.
			this.addActionError(ex.getMostSpecificCause().toString());
		}
		// Cleared so that execute lists every board instead of filtering by the one just
		// submitted.
		forumBoard = null;
		return execute();
	}

	/**
	 * A bound forumBoard deletes only that board; boardId "B1" becomes the array {"B1"}. Otherwise
	 * the ids array from the request is deleted, and its values are joined into the message.
	 */
	public String delete() throws Exception {
		if (ObjectUtils.notEqual(forumBoard, null)) {
			String[] boardIds = new String[] {forumBoard.getBoardId()};
			boardService.deleteAll(boardIds);
			this.addActionMessage("删除版块成功. 【版块编码为 : " + StringUtils.join(boardIds, " ,") + " 】");
			forumBoard = null;
			return execute();
		}
		boardService.deleteAll(ids);
		this.addActionMessage("删除版块成功. 【版块编码为 : " + StringUtils.join(ids, " ,") + " 】");
		return execute();
	}

	/**
	 * Returns "none" when no board is bound. Otherwise it replaces the bound board with the stored
	 * copy for its boardId and loads the type options.
	 */
	public String update() throws Exception {
		if (ObjectUtils.equals(forumBoard,null)) {
			return "none";
		}
		forumBoard = boardService.get(forumBoard.getBoardId());
		forumBoardTypeList = boardTypeService.findAll();
		return "update";
	}

	/**
	 * A failed check goes through update(), which returns "none" when forumBoard itself is null.
	 * After a DataAccessException, update() reloads the stored board, so the submitted field
	 * values are replaced by the saved ones.
	 */
	public String doUpdate() throws Exception {
		if (null == forumBoard || null == forumBoard.getBoardId()) {
			this.addActionError("版块不能为空，请选择类别");
			return update();
		}
		try {
			boardService.update(forumBoard);
			this.addActionMessage("修改版块成功. 【类别名称: " + forumBoard.getBoardName() + " , 类别编码字段:" + forumBoard.getBoardId() + " 】");
			forumBoard = null;
			return execute();
		} catch (DataAccessException ex) {
			this.addActionError(ex.getMostSpecificCause().toString());
			return update();
		}
	}
	
	/**
	 * Queries boards matching both values, with no sort column and no paging, and walks the
	 * results. The first row whose id equals boardId, or failing that whose name equals boardName,
	 * sets the message and stops the loop. Returns null when the list is empty or nothing matches,
	 * which doCreate treats as unique.
	 */
	private String checkBusinessUnique(String boardId, String boardName){
		String errorMsg = null;
		List<ForumBoard> list = boardService.findToPage(boardId, boardName, null, false, null);
		if(CollectionUtils.isEmpty(list)){
			return errorMsg;
		}
		for (ForumBoard forumBoard : list) {
			if(forumBoard.getBoardId().equals(boardId)){
				errorMsg = "论坛板块编码重复，请重新输入！";
				break;
			}
			if(forumBoard.getBoardName().equals(boardName)){
				errorMsg = "论坛板块编码名称，请重新输入！";
				break;
			}
		}
		return errorMsg; 
	}

	public ForumBoard getForumBoard() {
		return forumBoard;
	}

	public void setForumBoard(ForumBoard forumBoard) {
		this.forumBoard = forumBoard;
	}

	public List<ForumBoard> getForumBoardList() {
		return forumBoardList;
	}

	public void setForumBoardList(List<ForumBoard> forumBoardList) {
		this.forumBoardList = forumBoardList;
	}

	public List<ForumBoard> getForumBoardTypeList() {
		return forumBoardTypeList;
	}

	public void setForumBoardTypeList(List<ForumBoard> forumBoardTypeList) {
		this.forumBoardTypeList = forumBoardTypeList;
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

	public IBoardService getBoardService() {
		return boardService;
	}

	public void setBoardService(IBoardService boardService) {
		this.boardService = boardService;
	}

}
