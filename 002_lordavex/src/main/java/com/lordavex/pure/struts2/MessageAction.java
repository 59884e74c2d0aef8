/*
 * Struts action for internal messaging: the contact list, adding and removing contacts, sending
 * and reading messages, viewing or downloading chat history and the unread count. The current user
 * id is read from the request when the instance is created, so each instance belongs to one
 * request. Paging goes through the retParam map. mergeParameters flattens request arrays and fills
 * resultCount, currentPage and firstResult, and the message service reads them and writes
 * totalRowCount back. Methods returning null either write the response themselves or need no view.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.AddressBook;
import com.lordavex.pure.domain.Message;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.ILogEnterService;
import com.lordavex.pure.service.IMessageService;
import com.lordavex.pure.service.IUserService;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

public class MessageAction {
	/**
	 * Result list for whichever method ran; its elements are users, String[] rows or Message
	 * objects depending on the method.
	 */
	public List data;
	/**
	 * Shared paging map, bound from the request and then filled in by mergeParameters before the
	 * service reads it.
	 */
	private Map retParam = new HashMap();
	private IMessageService messageService = null;
	private IUserService userService = null;
	
	
	private ILogEnterService logEnterService = null;
	
	/**
	 * Evaluated once at construction from the current request, so creating the action needs an
	 * active Struts request.
	 */
	long userId = PureUtils.getUserId(Struts2Utils.getRequest());

	/**
	 * Page 1 unless the request binds currentPage or sends currentPageNum.
	 */
	private int currentPage = 1;
	// 默认参数设定
	private int pageSize = 16;

	// 总页数
	private int totalPageCount = 0;

	// 当前联系人ID
	private String currId;
	// 当前备注名
	private String noteName;

	// 传入参数，页面已选数据ID
	private String IDS;

	// 传入参数，将要标记为已读的消息ID
	private String msgIds;


	// 搜索关键字
	private String keyWord;

	private String msgContent;

	private String nearestTime;

	private List strangerMsg;

	public String test() {
		return "test";
	}

	/** 消息菜单首页 */
	public String message() {
		return "success";
	}

	/** 获取可以加好友的用户 */
	public String users() {
		// Page size is fixed to 13 before mergeParameters, so resultCount and firstResult use 13.
		pageSize = 13;
		this.mergeParameters();

		data = messageService.getAllUsers(userId, keyWord, retParam);
		// totalPageCount
		int totalRowCount = (Integer) retParam.get("totalRowCount");
		// Ceiling division, which needs the service to have stored totalRowCount as an Integer.
		// For example, 27 rows at 13 per page gives 2 with remainder 1, so 3 pages.
		totalPageCount = totalRowCount / pageSize;
		if (totalRowCount % pageSize > 0) {
			totalPageCount = totalPageCount + 1;
		}

		return "users";
	}

	/** 获取可以加好友的用户（搜索关键字） */
	public String seaUsers() {
		// Unlike users, this keeps pageSize as bound, 16 by default.
		this.mergeParameters();
		// 搜索关键字
		String keyWord = getKeyWord();

		data = messageService.getAllUsers(userId, keyWord, retParam);
		// totalPageCount
		int totalRowCount = (Integer) retParam.get("totalRowCount");
		totalPageCount = totalRowCount / pageSize;
		if (totalRowCount % pageSize > 0) {
			totalPageCount = totalPageCount + 1;
		}

		return "seaUsers";
	}

	/**返回通讯录个人信息*/
	public String address() {
		// 分页设置
		mergeParameters();
		// Each address row is an Object[] whose first element is the contact's user id.
		List listAddr = messageService.getAddressBook(userId);
		List<Message> listSent = messageService.getMessage(userId);
		List list = new ArrayList();
		List<User> usersList=messageService.getOnLineUser();
		String onOffLine=null;
		for (int i = 0; i < listAddr.size(); i++) {
			boolean hasMsg = false;
			int msgCount = 0;
			Object[] addr = (Object[]) listAddr.get(i);
			for (int j = 0; j < listSent.size(); j++) {
				// Counts the current user's messages whose sender is this contact.
				if (Long.parseLong(addr[0].toString()) == listSent.get(j).getFromAddrId()) {
					hasMsg = true;
					msgCount++;
				}
			}
			// Row layout: the copied contact fields come first, and slot 4 holds the message flag,
			// slot 5 the count and slot 6 on or off. Null fields show as 暂无.
			String[] temp = new String[7];
			if (hasMsg) {
				for (int k = 0; k < addr.length; k++) {
					if (addr[k] == null) {
						temp[k] = "暂无";
					} else {
						temp[k] = addr[k].toString();
					}
				}
				// Writes slots 4 and 5 over whatever was copied there.
				temp[4] = "hasMsg";
				temp[5] = (Integer.valueOf(msgCount)).toString();
			} else {
				for (int k = 0; k < addr.length; k++) {
					if (addr[k] == null) {
						temp[k] = "暂无";
					} else {
						temp[k] = addr[k].toString();
					}
				}
				// 消息为0
				temp[addr.length] = "noMsg";
			}
			// Reset for every row, so a contact is on only when found in this pass.
			onOffLine="off";
			for(User user:usersList){
				// The contact is marked online when its id matches any user returned by
				// getOnLineUser.
				if(user.getUserId()==Long.parseLong(temp[0])){
					onOffLine="on";
					break;
				}
			}
			temp[6]=onOffLine;
			// 将数组加入list中
			list.add(temp);
		}
		data = list;

		return "address";
	}


	/** 添加好友 */
	public String addF() {

		// strValues为传入值
		String[] ids = getIDS().split(",");
		User u = null;
		for (String id : ids) {

			// Each id in IDS becomes one AddressBook row owned by the current user, named with the
			// looked-up user's name.
			u = userService.get(Long.parseLong(id));
			
			AddressBook addrPerson = new AddressBook();
			addrPerson.setUserId(userId);
			addrPerson.setAddrId(u.getUserId());
			addrPerson.setAddrName(u.getUserName());
			addrPerson.setCreateTime(new Date());
			messageService.saveAddressBook(addrPerson);
		}
		return null;
	}


	/** 删除好友 */
	public String deleteF() {

		// strValues为传入值
		String[] ids = getIDS().split(",");
		AddressBook addrBook = null;
		for (String id : ids) {
			// Finds the entry by owner and contact id, then deletes it.
			addrBook = messageService
					.getAddressBook(userId, Long.parseLong(id));
			messageService.delAddressBook(addrBook);
		}
		return null;

	}

	/** 关注好友 -- 修改备注名 */
	public String modComments() {

		String noteName = getNoteName();

		// currId holds the contact id; noteName becomes that entry's new name.
		long contactId = Long.parseLong(getCurrId());
		messageService.updateAddressBook(userId, contactId, noteName);
		return null;
	}

	/** 发送消息 */
	public String send() {
		long toUserId = Long.parseLong(getCurrId());
		String msgContent = getMsgContent();
		// 实例化一个message对象
		Message m = new Message();
		m.setCreateTime(new Date());
		m.setFromAddrId(userId);
		m.setMsgContent(msgContent);
		m.setToAddrId(toUserId);
		// A new message starts unviewed, as "0".
		m.setViewed("0");
		// 保存message
		messageService.saveMessage(m);
		List<Message> list = new ArrayList<Message>();
		list.add(m);
		// The send view gets only the message just saved.
		data = list;
		// 保留页面传入的最近时间
		nearestTime = getNearestTime();
		// 查看收件人通讯录中是否有发件人信息，若没有，则保存
		AddressBook address = messageService.getAddressBook(toUserId, userId);
		if (address == null) {
			address = new AddressBook(toUserId, userId, PureUtils.getUser()
					.getUserName(), new Date(), new Date());
			messageService.saveAddressBook(address);
		}
		return "send";
	}

	/** 查看聊天记录 */
	public String log() {
		long contactId = Long.parseLong(getCurrId());
		String keyWord = getKeyWord();

		// The history between the two users, filtered by keyWord when given.
		data = messageService.getMessages(keyWord, userId, contactId);

		return "log";
	}

	/** 下载聊天记录 */
	public String down() {
		long contactId = Long.parseLong(getCurrId());
		String keyWord = getKeyWord();

		data = messageService.getMessages(keyWord, userId, contactId);

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Clears anything buffered before the download headers are set. The file name's GB2312
			// bytes are reread as ISO8859-1 for the header.
			HttpServletResponse response = Struts2Utils.getResponse();
			// 文件名
			String fileName = "聊天记录";
			// 格式
			String extName = ".txt";
			// 重置response
			response.reset();
			// 设置下载格式：txt
			response.setContentType("text/plain;chartset=\"utf-8\"");
			// 指定下载的文件名称
			response.setHeader("Content-disposition", "attachment;filename="
					+ new String(fileName.getBytes("GB2312"), "ISO8859-1")
					+ extName);
			// 获取PrintWriter对象
			PrintWriter writer = response.getWriter();

			// 用户名
			User contactUser = userService.get(contactId);

			// Each message is written as a timestamp line, then the speaker and the text. The
			// current user's lines read 我说 and the contact's start with their name.
			for (Message msg : (List<Message>) data) {
				if (msg.getFromAddrId() == userId) {
					writer.write(df.format(msg.getCreateTime())
							+ "\n"
							+ new String("我说:".getBytes(), "iso-8859-1")
							+ new String(msg.getMsgContent().getBytes(),
									"iso-8859-1") + "\n");
				} else {
					writer.write(df.format(msg.getCreateTime())
							+ "\n"
							+ new String((contactUser.getUserName() + "说:")
									.getBytes(), "iso-8859-1")
							+ new String(msg.getMsgContent().getBytes(),
									"iso-8859-1") + "\n");
				}
			}

			// 关闭
			writer.flush();
			writer.close();
		} catch (IOException e) {
			// An IOException is only printed; the method still returns null.
			e.printStackTrace();
		}

		return null;

	}

	/** 收件箱 */
	public String receive() {
           
		//最近联系人id
		long fromUserId = Long.parseLong(getCurrId());
		// Messages sent by this contact to the current user.
		data = messageService.getMessage(fromUserId, userId);

		nearestTime = getNearestTime();

		return "receive";
	}

	public String msgCount(){
		// Answers with JSON of the form {"msgCount":n}.
		int msgCount = messageService.getUnviewMsgCount(userId);
		
		try {
			ServletUtils.sendAsJson(Struts2Utils.getResponse(),
					"{\"msgCount\":"+msgCount+"}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/** 修改消息状态为已读 */
	public String updateMsg() {
		String msgIds = getMsgIds();
		// msgIds is comma-separated and each id is marked read in turn. A non-number stops the
		// loop with NumberFormatException, after the earlier ids were already updated.
		String[] ids = msgIds.split(",");
		for (String msgId : ids) {
			messageService.updateMessage(Long.parseLong(msgId));
		}
		return null;
	}

	// =========================分页辅助方法=====================================
	private void mergeParameters() {
		// Flattening first makes currentPageNum a String and not a String[] before it is cast.
		dealParams(retParam);
		Map param = retParam;
		// currentPageNum, 当前页码（翻页时，使用此标识）
		String currentPageNum = (String) retParam.get("currentPageNum");
		if (currentPageNum != null) {
			// currentPageNum overrides any bound currentPage.
			currentPage = Integer.valueOf(currentPageNum);
		}
		// resultCount, 每页记录条数
		if (param.get("resultCount") == null) {
			// Keys already present are kept, and only missing ones are filled.
			param.put("resultCount", pageSize);
		}

		// currentPage，当前页码
		if (param.get("currentPage") == null) {
			param.put("currentPage", currentPage);
		}

		// firstResult, 查询首条记录下标
		if (param.get("firstResult") == null) {
			// For example, page 3 with 16 rows per page gives firstResult 32.
			param.put("firstResult", pageSize * (currentPage - 1));
		}
		retParam = param;
	}

	/**
	 * Request parameters arrive as arrays. A single-element Number[] or String[] is replaced by
	 * its element, while longer or other arrays stay as they are.
	 */
	private void dealParams(Map param) {
		if (null == param) {
			return;
		}
		Set set = param.keySet();
		for (Object key : set) {
			Object val = param.get(key);
			if (val != null && val instanceof Object[]) {
				if (val instanceof Number[]) {
					Number[] vals = (Number[]) val;
					if (vals.length == 1) {
						param.put(key, vals[0]);
					}
				}
				if (val instanceof String[]) {
					String[] vals = (String[]) val;
					if (vals.length == 1) {
						param.put(key, vals[0]);
					}
				}
			}
		}
	}

	// ===================GET SET方法===================================

	public List getData() {
		return data;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setMessageService(IMessageService messageService) {
		this.messageService = messageService;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public String getIDS() {
		return IDS;
	}

	public void setIDS(String iDS) {
		IDS = iDS;
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public Map getRetParam() {
		return retParam;
	}

	public void setRetParam(Map retParam) {
		this.retParam = retParam;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getCurrId() {
		return currId;
	}

	public void setCurrId(String currId) {
		this.currId = currId;
	}

	public long getUserId() {
		// The id captured when the action was created.
		return userId;
	}

	public void setNoteName(String noteName) {
		this.noteName = noteName;
	}

	public String getNoteName() {
		return noteName;
	}

	public String getNearestTime() {
		return nearestTime;
	}

	public void setNearestTime(String nearestTime) {
		this.nearestTime = nearestTime;
	}

	public List getStrangerMsg() {
		return strangerMsg;
	}

	public void setStrangerMsg(List strangerMsg) {
		this.strangerMsg = strangerMsg;
	}

	public String getMsgIds() {
		return msgIds;
	}

	public void setMsgIds(String msgIds) {
		this.msgIds = msgIds;
	}

	public ILogEnterService getLogEnterService() {
		return logEnterService;
	}

	public void setLogEnterService(ILogEnterService logEnterService) {
		this.logEnterService = logEnterService;
	}

}
