/*
 * Struts2 action that lists forum articles next to one selected article and opens an edit view for
 * a single article. Request parameters arrive through the setters before an action method runs.
 * execute and update then read them and fill forumArticleList and forumArticle for the view
 * through the injected topic service.
 */
package com.lordavex.forum.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.forum.domain.ForumArticle;
import com.lordavex.forum.service.ITopicService;
import com.lordavex.pure.PureUtils;
import com.opensymphony.xwork2.ActionSupport;

import java.util.List;

public class ArticleMangerAction extends ActionSupport{
	private static final long serialVersionUID = 1L;	
	private PagiParam pagiParam = null;
    private ForumArticle forumArticle = null; 
    private Long forumArticleId = null;
    private String sortOrder = null;
    private String sortCol = null;
    private List<ForumArticle> forumArticleList = null;   
    private ITopicService topicService;
 public PagiParam getPagiParam(){
    	
    	 return pagiParam;
    }
    /**
     * The list filter is the bound forumArticle's id when one was submitted, otherwise
     * forumArticleId. Only after the list query is forumArticle replaced by the record loaded for
     * forumArticleId, so the filter has to be chosen first. A missing pagiParam becomes a fresh
     * PagiParam before paging.
     */
    public String execute(){
    	if (null==pagiParam) {
    		pagiParam=new PagiParam();
    	}
    	forumArticleList = topicService.findToPage(null == forumArticle ? forumArticleId : forumArticle.getArticleId(), sortCol, PureUtils.isAsc(sortOrder), pagiParam);
    	forumArticle = topicService.get(forumArticleId);
		return SUCCESS;	
    }
    /**
     * Loads the article for forumArticleId and selects the "update" result; no list is built here.
     */
    public String update(){
    	forumArticle = topicService.get(forumArticleId);
    	return "update";
    }
    public String doUpdate(){
		
		return null;
	}
    public void setPagiParam(PagiParam pagiParam) {
		this.pagiParam = pagiParam;
	}
	public ForumArticle getForumArticle() {
		return forumArticle;
	}
	public void setForumArticle(ForumArticle forumArticle) {
		this.forumArticle = forumArticle;
	}
	public List<ForumArticle> getForumArticleList() {
		return forumArticleList;
	}
	


	public Long getForumArticleId() {
		return forumArticleId;
	}



	public void setForumArticleId(Long forumArticleId) {
		this.forumArticleId = forumArticleId;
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
	public void setTopicService(ITopicService topicService) {
	this.topicService = topicService;
	}


}
