/*
 * Struts2 action for forum topics: it lists a board's main articles, shows one article with its
 * page of related articles, and saves new topics, replies, edits and disables. Sorting defaults to
 * writedTime descending, and pagiParam is created with the object, so no method needs a null check
 * for paging. Write actions end by calling execute or allList, which rebuild the page data.
 * allList also replaces forumArticle with the stored record for forumArticleId.
 */
package com.lordavex.forum.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.forum.domain.ForumArticle;
import com.lordavex.forum.domain.ForumBoard;
import com.lordavex.forum.service.IForumService;
import com.lordavex.forum.service.ITopicService;
import com.lordavex.pure.PureUtils;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;

public class TopicAction extends ActionSupport{
	
	private static final long serialVersionUID = -3931320505977523861L;

	private ITopicService topicService = null;
	
	private IForumService forumService;
	/**
	 * 帖子对象 
	 */
	private ForumArticle forumArticle = null;
	/*
	 * 论坛版块名称
	 */
	private List boardNList;
	
	private List articleList;
	/*
	 * 版块id
	 */
	private String boardId;
	/*
	 * 版块
	 */
	private ForumBoard forumBoard;

	private PagiParam pagiParam = new PagiParam();
	/**
	 * 排序列名
	 */
	private String sortCol = "writedTime";
	/**
	 * 排序方式, 默认为递减
	 */
	private String sortOrder = "DESC";
	
    private List<ForumArticle> forumArticleList = null;
    
    /**
     * 帖子ID
     */
    private Long forumArticleId = null;
    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 当前主题是否被某个用户读取
     */
    private Integer readArticle=0;
	/*
	 * 发布主题   
	 */
	public String  doAdd(){
		// A failed save adds an error and prints the exception, but execute runs either way and
		// reloads the board named by boardId.
		try {
			topicService.save(forumArticle);
			this.addActionMessage("发表主题成功！");
		} catch (DataAccessException e) {
			this.addActionError("发表主题失败！");
			e.printStackTrace();
		}
		return this.execute();
		
	}
	/**
	 * 发布跳转
	 * @return
	 */
	public String jupAdd(){
		return "create";
	}
	/*
	 * 帖子列表
	 */
	public String  execute(){
		try {
			// Loads the board for boardId and a page of its main articles. A DataAccessException
			// is reported with its most specific cause, while SUCCESS is still returned.
			this.forumBoard=forumService.getByBoardId(boardId);
			this.articleList=topicService.findMainArticleToPage(boardId, sortCol, PureUtils.isAsc(sortOrder), pagiParam);
			
		} catch (DataAccessException e) {
			e.printStackTrace();
			addActionError("查询帖子失败，请重试。错误原因：" + e.getMostSpecificCause());
		}
		return SUCCESS;
	}
	
	/**
	 * 
	 * @return 全部列表
	 */
	public String allList(){
		// Records the logged-in user's id for the view, then loads the page of articles for
		// forumArticleId and the article itself.
		this.userId = PureUtils.getUser().getUserId();
		
	
		 forumArticleList = topicService.findToPage(forumArticleId, sortCol, PureUtils.isAsc(sortOrder), pagiParam);
		forumArticle = topicService.get(forumArticleId);
		  // readArticle is unboxed here. Only the value 1 triggers updateArticleRead, and the
		  // default 0 skips it.
		  if(readArticle==1){
				topicService.updateArticleRead(forumArticleId);
			}

		return "all";
	}
	/**
	 * 回复
	 * @return
	 */
	public String repAdd(){
		try {
			// A reply goes through the same save call as a new topic. allList, driven by
			// forumArticleId, then shows the thread again.
			topicService.save(forumArticle);
			this.addActionMessage("回复主题成功！");
		} catch (DataAccessException e) {
			this.addActionError("回复主题失败！");
			e.printStackTrace();
		}
		return this.allList();
	}	
	/**
	 * 更新
	 * @return
	 */
	public String doUpdate(){
		// Unlike doAdd and repAdd, this method does not catch data-access exceptions.
		topicService.update(forumArticle);
		   return this.allList();
	}
	/**
	 * 更新跳转
	 * @return
	 */
	public String jupUpdate(){
		
		 forumArticle = topicService.get(forumArticleId);

		 return "update";
	}	
	/**
	 * 屏蔽
	 * @return
	 */
	public String shieldTop(){
		// disabledForumArticle receives the bound article, and allList then reloads the page by
		// forumArticleId.
		topicService.disabledForumArticle(forumArticle);
		return this.allList();
	}
	
	
	
	public ITopicService getTopicService() {
		return topicService;
	}
	
	public void setTopicService(ITopicService topicService) {
		this.topicService = topicService;
	}
	
	public List getBoardNList() {
		return boardNList;
	}
	
	public void setBoardNList(List boardNList) {
		this.boardNList = boardNList;
	}
	
	public List getArticleList() {
		return articleList;
	}
	
	public void setArticleList(List articleList) {
		this.articleList = articleList;
	}
	
	public String getBoardId() {
		return boardId;
	}
	
	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}
	
	public ForumArticle getForumArticle() {
		return forumArticle;
	}
	
	/**
	 * Each binding stamps the logged-in user and the current time onto the article, so doAdd,
	 * repAdd and doUpdate save it carrying these values. A null argument throws a
	 * NullPointerException at the first stamp.
	 */
	public void setForumArticle(ForumArticle forumArticle) {
		this.forumArticle = forumArticle;
		this.forumArticle.setUser(PureUtils.getUser());
		this.forumArticle.setWritedTime(new Date());
	}
	
	public ForumBoard getForumBoard() {
		return forumBoard;
	}
	
	public void setForumBoard(ForumBoard forumBoard) {
		this.forumBoard = forumBoard;
	}
	
	public IForumService getForumService() {
		return forumService;
	}
	
	public void setForumService(IForumService forumService) {
		this.forumService = forumService;
	}
	
	public PagiParam getPagiParam() {
		return pagiParam;
	}
	
	public void setPagiParam(PagiParam pagiParam) {
		this.pagiParam = pagiParam;
	}
	
	public String getSortCol() {
		return sortCol;
	}
	public void setSortCol(String sortCol) {
		this.sortCol = sortCol;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	
	public List<ForumArticle> getForumArticleList() {
		return forumArticleList;
	}
	
	
	public void setForumArticleList(List<ForumArticle> forumArticleList) {
		this.forumArticleList = forumArticleList;
	}
	public Long getForumArticleId() {
		return forumArticleId;
	}
	public void setForumArticleId(Long forumArticleId) {
		this.forumArticleId = forumArticleId;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Integer getReadArticle() {
		return readArticle;
	}
	public void setReadArticle(Integer readArticle) {
		this.readArticle = readArticle;
	}
	
	

}
