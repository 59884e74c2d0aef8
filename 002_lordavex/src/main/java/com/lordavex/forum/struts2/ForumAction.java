/*
 * Plain action object that loads the board list and the board-type list for the forum page through
 * the injected forum service.
 */
package com.lordavex.forum.struts2;

import com.lordavex.forum.service.IForumService;

import java.util.List;

public class ForumAction{
	
	private IForumService forumService = null;
	
	private List boardList;
	
	private List boardTypeList;
	
	/**
	 * Any failure is printed and "success" is still returned, so a list that was not yet loaded
	 * stays null for the view.
	 */
	public String execute(){
		try {
			boardList = forumService.getBoardList();
			boardTypeList = forumService.getBoardTypeList();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "success";
	}

	public List getBoardList() {
		return boardList;
	}

	public List getBoardTypeList() {
		return boardTypeList;
	}

	public IForumService getForumService() {
		return forumService;
	}


	public void setForumService(IForumService forumService) {
		this.forumService = forumService;
	}
	
}
