package com.lordavex.pure.service;

import com.lordavex.pure.domain.AddressBook;
import com.lordavex.pure.domain.Message;
import com.lordavex.pure.domain.User;

import java.util.List;
import java.util.Map;

public interface IMessageService {

	/**
	 * The one-argument form returns a raw List; the two-argument form returns a single
	 * AddressBook.
	 */
	public List getAddressBook(long userId);
	
	public AddressBook getAddressBook(long userId, long friendId);
	
	public List<User> getAllUsers(long userId, Map searchForm);

	/**
	 * Adds a sort argument; searchForm is a raw Map in both forms.
	 */
	public List<User> getAllUsers(long userId, String sort, Map searchForm);
	
	public List<User> getOnLineUser();
	
	/**
	 * Overloaded: by user and view status, or by a single fselId.
	 */
	public List<Message> getMessage(long userId, long view_status);
	
	public List<Message> getMessage(long fselId);
	
	public List getStrangerMsg(long view_status);
	
	public int getUnviewMsgCount(long internalRecipientId);
	
	public List<Message> getMessages(String type, long senderId, long recipientId);

	public void saveAddressBook(AddressBook addressBook);
	
	public void delAddressBook(AddressBook addressBook);
	
	public void updateAddressBook(long addressBookId, long friend_id,
			String user_group);
	
	public void updateMessage(long id);
	
	public void saveMessage(Message message);

	public List<Message> getAllMessage(long read_status);
	
	public List<User> findAllByAddressBook(Long userId);
}
