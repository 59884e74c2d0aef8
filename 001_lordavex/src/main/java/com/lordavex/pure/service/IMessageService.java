/*
 * Declares address-book and messaging operations between users. Users are mostly identified by
 * primitive long ids, so those arguments cannot be null. It covers address-book entries, user
 * listings, online users, messages by sender and receiver, unread counts, keyword search, and
 * saving or updating messages. Several methods return raw Lists or take a raw Map for paging.
 */
package com.lordavex.pure.service;

import com.lordavex.pure.domain.AddressBook;
import com.lordavex.pure.domain.Message;
import com.lordavex.pure.domain.User;

import java.util.List;
import java.util.Map;

public interface IMessageService {

	/**
	 * Returns a raw List, unlike the typed two-argument overload.
	 */
	public List getAddressBook(long userId);
	
	public AddressBook getAddressBook(long userId, long friendId);
	
	/**
	 * Paging comes as a raw Map here, not as a PagiParam.
	 */
	public List<User> getAllUsers(long userId, Map pagiParam);

	/**
	 * Adds a keyword argument; pagiParam is a raw Map in both forms.
	 */
	public List<User> getAllUsers(long userId, String keyWord, Map pagiParam);
	
	public List<User> getOnLineUser();
	
	/**
	 * Overloaded: by sender and receiver, or by receiver alone.
	 */
	public List<Message> getMessage(long fromUserId, long toUserId);
	
	public List<Message> getMessage(long toUserId);
	
	/**
	 * Raw List, so the element type is not fixed by this signature.
	 */
	public List getStrangerMsg(long toUserId);
	
	public int getUnviewMsgCount(long toUserId);
	
	public List<Message> getMessages(String keyWord, long userId, long contactId);

	public void saveAddressBook(AddressBook addressBook);
	
	public void delAddressBook(AddressBook addressBook);
	
	public void updateAddressBook(long userId, long addrId,
			String addrName);
	
	public void updateMessage(long id);
	
	public void saveMessage(Message message);

	public List<Message> getAllMessage(long userId);
	
	/**
	 * Takes a boxed Long, unlike the primitive long ids elsewhere, so null compiles here.
	 */
	public List<User> findAllByAddressBook(Long userId);
}
