/*
 * Struts2 action for a screen that assigns a manager user to a forum board. execute gathers three
 * lists for the page: all board types, the boards under an optional parent board, and a filtered,
 * paged list of users visible to the logged-in user. update records the chosen user against
 * boardId and then rebuilds the same page by calling execute.
 */
package com.lordavex.forum.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.forum.domain.ForumBoard;
import com.lordavex.forum.service.IBoardService;
import com.lordavex.forum.service.IBoardTypeService;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IUserService;
import com.opensymphony.xwork2.ActionSupport;

import java.util.List;

public class BoardManagerAction extends ActionSupport {
	private static final long serialVersionUID = 1L;

	private IUserService userService = null;

	/**
	 * The user picked as manager, bound from the request and passed to updateManager. execute
	 * declares a local variable of the same name for the logged-in user, which hides this field
	 * inside that method.
	 */
	private User user = null;

	private List<User> userDataList = null;

	private String sortCol = null;

	private String sortOrder = null;

	private PagiParam pagiParam = null;

	private String loginId = null;

	private String userName = null;

	private Byte state = null;

	private Byte sex = null;

	/**
	 * Optional parent filter; null or the empty string means every board is listed.
	 */
	private String parentBoardId;

	private String boardId;
	
	IBoardService boardService = null;

	IBoardTypeService boardTypeService = null;

	private List<ForumBoard> boardTypeList;

	private List<ForumBoard> boardList;

	public PagiParam getPagiParam() {
		return pagiParam;
	}

	public void setPagiParam(PagiParam pagiParam) {
		this.pagiParam = pagiParam;
	}

	public String execute() {
		// Paging falls back to a new PagiParam when none was submitted.
		if (null == pagiParam) {
			pagiParam = new PagiParam();
		}
		boardTypeList = boardTypeService.findAll();
		if (null != parentBoardId && !"".equals(parentBoardId)) {
			boardList = boardService.findByParentId(parentBoardId);
		} else {
			boardList = boardService.findAll();
		}

		// The user list is scoped by the logged-in user. Their org id (null when they have no
		// org), whether they are an admin, and their own id go to findToPage along with the
		// loginId, userName, state and sex filters and the sort settings.
		User user = PureUtils.getUser();
		boolean isAdmin = PureUtils.isAdmin(user.getUserId());
		userDataList = userService.findToPage(loginId, userName, user.getOrg() == null ? null : user.getOrg().getOrgId(), state, sex, isAdmin, user.getUserId(), null, sortCol, PureUtils.isAsc(sortOrder), pagiParam);
		return SUCCESS;
	}
	
	/**
	 * loginId is cleared after the assignment so the rebuilt user list is not narrowed by the
	 * login id that came with the request.
	 */
	public String update(){
		boardService.updateManager(boardId,user);
		loginId = null;
		return execute();
	}

	public IUserService getUserService() {
		return userService;
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<User> getUserDataList() {
		return userDataList;
	}

	public void setUserDataList(List<User> userDataList) {
		this.userDataList = userDataList;
	}

	public String getSortCol() {
		return sortCol;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getUserName() {
		return userName;
	}

	public Byte getState() {
		return state;
	}

	public Byte getSex() {
		return sex;
	}

	public void setSortCol(String sortCol) {
		this.sortCol = sortCol;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setState(Byte state) {
		this.state = state;
	}

	public void setSex(Byte sex) {
		this.sex = sex;
	}

	public String getParentBoardId() {
		return parentBoardId;
	}

	public void setParentBoardId(String parentBoardId) {
		this.parentBoardId = parentBoardId;
	}
	
	public IBoardService getBoardService() {
		return boardService;
	}

	public void setBoardService(IBoardService boardService) {
		this.boardService = boardService;
	}

	public IBoardTypeService getBoardTypeService() {
		return boardTypeService;
	}

	public void setBoardTypeService(IBoardTypeService boardTypeService) {
		this.boardTypeService = boardTypeService;
	}

	public List<ForumBoard> getBoardTypeList() {
		return boardTypeList;
	}

	public void setBoardTypeList(List<ForumBoard> boardTypeList) {
		this.boardTypeList = boardTypeList;
	}

	public List<ForumBoard> getBoardList() {
		return boardList;
	}

	public void setBoardList(List<ForumBoard> boardList) {
		this.boardList = boardList;
	}

	public String getBoardId() {
		return boardId;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

}
