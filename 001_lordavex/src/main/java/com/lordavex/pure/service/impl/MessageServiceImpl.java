/*
 * Backs in-app messaging between users: contact lists kept as AddressBook rows, Message rows
 * passed between users, and lookups of users who could be added as contacts. Most reads build an
 * HQL string and run it on the session from the injected hibernateDao. The dynamic queries go
 * through select, which binds named parameters and paging via joinParameters, and getCount, which
 * uses the same binding without paging. Several readers also change state: getMessage and
 * getMessages set viewed to "1" on what they return, so a message comes back from the unread
 * getMessage queries only once.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.domain.AddressBook;
import com.lordavex.pure.domain.LogEnter;
import com.lordavex.pure.domain.Message;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IMessageService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;

/**
 *  内部通讯业务类
 */
public class MessageServiceImpl implements IMessageService {
	
	
	/**
	 * Injected through setHibernateDao; every method reaches the database through it, either
	 * directly or through the session it exposes, so it must be set before any call.
	 */
	protected HibernateDao hibernateDao = null;

	public List getAddressBook(long userId){
    	
		 // Projection query, so each list element is an Object[] of userId, addrName, mobile and
		 // email for one contact of userId; AddressBook.addrId holds the contact's user id.
		 String hql=" select u.userId ,a.addrName,u.mobile,u.email from AddressBook a,User u where a.userId=:userId and a.addrId=u.userId ";
    	 
    	 Map parameters=new HashMap();
         parameters.put("userId",userId); 
     	
         List list=null;
        	 // An empty paging map binds neither firstResult nor resultCount, so all contacts come
        	 // back; select returns null rather than throwing if the query fails.
        	 list=this.select(hql,parameters,new HashMap());
         
         return list;
    	
    }
	public AddressBook getAddressBook(long userId,long addrId){
		
    	
		 String hql=" select a from AddressBook a where a.userId=? and a.addrId=? ";
    	 
		 Query query=hibernateDao.getHSession().createQuery(hql);
		 
		 query.setParameter(0, userId);
		 query.setParameter(1, addrId);
		 List<AddressBook> list=query.list();
		 // Returns the first match, or null when userId has no entry for that contact.
		 if(list.size()<=0){
			 return null;
		 }
         return list.get(0);
    	
    }
	
	/**
	 * 更新联系人名称
	 * @param userId  所属用户
	 * @param addrId  联系人ID
	 * @param addrName 联系人名称
	 */
	public void updateAddressBook(long userId,long addrId,String addrName){
		 // Bulk HQL update that renames the contact and stamps updateTime with the current time;
		 // the array must follow the ? order: name, time, owner, contact.
		 hibernateDao.update(" update AddressBook a set a.addrName=?,a.updateTime=? where a.userId=? and a.addrId=? ", new Object[]{addrName,new Date(),userId,addrId});	
	}
	
	
	
	public void updateMessage(long msgId){
		// Marks a single message read by id; an unknown id updates no rows.
		hibernateDao.update(" update Message m set m.viewed='1' where m.msgId=? ", new Object[]{msgId});
	}
  
	
	/**
	 * Returns unread messages from one sender to one recipient, oldest first, and marks each as
	 * viewed in the same pass, so the returned objects already carry "1" and a second call returns
	 * none of them.
	 */
	@SuppressWarnings("unchecked")
	public List<Message> getMessage(long fromUserId, long toUserId) {
		 String hql=" select m from Message m where m.fromAddrId=? and m.toAddrId=? and viewed='0' order by createTime ";
		 Query query=hibernateDao.getHSession().createQuery(hql);
		 query.setParameter(0, fromUserId);
		 query.setParameter(1, toUserId);
		 
		 List<Message> list=query.list();
		 
		 for(Message msg:list){
			 msg.setViewed("1");
			 hibernateDao.update(msg);
		 }
		 
		return list;
	}
	
	
	@SuppressWarnings("unchecked")
	/**
	 *  获取其它用码发送该用户的消息
	 */
	public List<Message> getMessage(long toUserId){
		// Same read-and-mark pattern as the two-party overload, but for unread messages from any
		// sender to toUserId.
		String hql=" select m from Message m where m.toAddrId=? and viewed='0' order by createTime ";
		 Query query=hibernateDao.getHSession().createQuery(hql);
		 query.setParameter(0, toUserId);
		 
		 List<Message> list=query.list();
		 
		 for(Message msg:list){
			 msg.setViewed("1");
			 hibernateDao.update(msg);
		 }
		 
		return list;
		
	}
	
	/**
	 * 获取未读的消息数
	 * @param toUserId
	 * @return
	 */

	public int getUnviewMsgCount(long toUserId){
		
		// Counts without marking anything, so it can be polled; uniqueResult comes back as a
		// Number, hence the conversion to int.
		String hql=" select count(m) from Message m where m.toAddrId=? and m.viewed='0'";
		 
		 Query query=hibernateDao.getHSession().createQuery(hql);
		 
		 query.setParameter(0, toUserId);
		 
		 int count=((Number)query.uniqueResult()).intValue();
		
		return count;
	}

	
	@SuppressWarnings("unchecked")
	public List<User> getAllUsers(long userId,Map pagiParam){
		
		// Delegates with no keyword, so only the self and existing-contact exclusions apply.
		return this.getAllUsers(userId, null,pagiParam);
		
	}
	
//	查询在线用户
	public List<User> getOnLineUser(){
		// Users with an open login entry; a user with several such LogEnter rows appears once per
		// row in the result.
		String hql= " select l from LogEnter l where l.logoutDate=null ";
		
		Query query = hibernateDao.getHSession().createQuery(hql);
		List<LogEnter> logEnterList = query.list();
		List<User> list = new ArrayList<User>();
		for(LogEnter enter :logEnterList){
			list.add(enter.getUser());
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public List<User> getAllUsers(long userId,String keyWord,Map pagiParam){
		
		// Lists users that userId could add as contacts: everyone except that user and the users
		// already in that user's address book, optionally filtered by keyword.
		String hql=" select u from User u ";
		
		String hql_count=" select count(u) from User u ";
		
		Map parameters=new HashMap(); 
	    List list=null;
	    
	    String hqlTail=" where u.userId <>:userId ";
	    // A null, empty or whitespace-only keyword adds no filter; otherwise it is matched as a
	    // substring of name, mobile or email, e.g. "138" becomes "%138%".
	    if(keyWord!=null && !"".equals(keyWord.trim())){
	    	hqlTail+=" and (u.userName like :keyword";
	    	hqlTail+=" or u.mobile like :keyword or u.email like :keyword ) ";
	    	parameters.put("keyword","%"+keyWord+"%");
	    }
	    
	    hqlTail+=" and u.userId not in ( select a.addrId from AddressBook a where a.userId=:userId ) ";
	    
	    hql+=hqlTail+" order by u.loginId ";
	    // The count query shares the page query's where clause and parameters, so totalRowCount
	    // equals the size of the unpaged result.
	    hql_count+=hqlTail;
	    
	   
	     parameters.put("userId",userId);  
         list=this.select(hql,parameters,pagiParam);
		 
        
        // The total is computed only when paging is requested and is written back into the
        // caller's map under totalRowCount; if the count query fails it is 0.
        if(pagiParam!=null){
        	
        	int c=this.getCount(hql_count,parameters);
        	
        	pagiParam.put("totalRowCount",c);
        	
        }
       
        return list;
        
	}
	
	
	/**
	 * 获取历史记录
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<Message> getMessages(String keyWord,long userId,long contactId){
		
		// Conversation history between userId and contactId in both directions, oldest first; the
		// keyword is matched as a substring of the message content.
		String hql=" select m from Message m where m.msgContent like ? and  m.fromAddrId in (?,?) and m.toAddrId in (?,?)  order by m.createTime ";
		
		Query query = hibernateDao.getHSession().createQuery(hql);
		
		query.setParameter(0, "%"+keyWord+"%");
		query.setParameter(1, userId);
		query.setParameter(2, contactId);
		query.setParameter(3, userId);
		query.setParameter(4, contactId);
		
		List list = query.list();
		
		// Only unread messages are updated, so viewing history marks the conversation as read
		// without rewriting rows that were already read.
		for(Message msg:(List<Message>)list){
			if("0".equals(msg.getViewed())){
				msg.setViewed("1");
				hibernateDao.update(msg);
			}
		}
		
		return list;
		
	}
	
	/**
	 * 获取陌生人的信息
	 * @param toUserId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List getStrangerMsg(long toUserId){
		
		// Each row is an Object[] of sender id, name, mobile and email for senders with unread
		// messages to toUserId who are not in toUserId's address book; distinct collapses several
		// messages from one sender into one row.
		String hql=" select distinct m.fromAddrId,u.userName,u.mobile,u.email from Message m,User u  where m.fromAddrId not in (select a.addrId from AddressBook a where a.userId=? ) and m.toAddrId=? and m.viewed='0'  and m.fromAddrId=u.userId ";
		 
		 Query query=hibernateDao.getHSession().createQuery(hql);
		 
		 query.setParameter(0, toUserId);
		 query.setParameter(1, toUserId);
		 
		 List list=query.list();
		
		return list;//多条记录
	}
	
	/**
	 *  将传入的查询参数与分页参数绑定到查询上
	 *  
	 *  @param query 经过包装的Query查询
	 *  @param hqlParam 入参查询条件
	 *  @param pagiParam 分页参数
	 *  @return 经过入参查询条件设定之后的查询
	 */
	@SuppressWarnings("unchecked")
	protected Query joinParameters(Query query,Map hqlParam,Map pagiParam) {

        // Each non-null key is bound as a named parameter, so keys must match the :names in the
        // HQL exactly.
        if (hqlParam != null) {

            Set parameters = hqlParam.keySet();

            for (Object parameter : parameters) {

                if (parameter != null) {
                	Object val=hqlParam.get(parameter);
                 
                    query.setParameter((String)parameter,val);

                }

            }

        }

		// firstResult and resultCount must be Integer values because they are cast directly; an
		// absent key leaves that bound unset.
		if (pagiParam != null) {

            if (pagiParam.get("firstResult") != null) {

                query.setFirstResult((Integer) pagiParam.get("firstResult"));

            }

            if (pagiParam.get("resultCount") != null) {

                query.setMaxResults((Integer) pagiParam.get("resultCount"));

            }

        }

        return query;

    }
	
	/**
	 * 分页查询
	 * 
	 * @param hql HQL语句
	 * @param hqlparam 查询参数
	 * @param pagiParam
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected List select(String hql, Map hqlparam,Map pagiParam){
		List list=null;
		// Any exception is printed and swallowed, leaving list null, so callers receive null
		// instead of an error.
		try {

            Query query = hibernateDao.getHSession().createQuery(hql);

            query = this.joinParameters(query, hqlparam,pagiParam);

            list = query.list();

			} catch (Exception e) {
	            e.printStackTrace();
		
			}
		return list;
	}
	
	
	/**
	 * Runs a count query with the same named-parameter binding but no paging; returns 0 if the
	 * query throws.
	 */
	protected int getCount(String hql,Map hqlParam){
		int count=0;
		
		try {

			Query query = hibernateDao.getHSession().createQuery(hql);

		    query = this.joinParameters(query, hqlParam,null);
		    
		    count=((Number)query.uniqueResult()).intValue();
		    

			} catch (Exception e) {
	            e.printStackTrace();

			}
		
		return count;
		
	}
	

	public void saveAddressBook(AddressBook addressBook){
		// Saves through the current Hibernate session rather than through the dao's own save
		// method, as do the delete and message save below.
		hibernateDao.getHSession().save(addressBook);
	}
	
	public void delAddressBook(AddressBook addrBook){
		hibernateDao.getHSession().delete(addrBook);
	}


	public void saveMessage(Message msg){
	    hibernateDao.getHSession().save(msg);
	}
	
	
	/**
	 * Parses a string of decimal digits by weighting each digit with a power of ten from its
	 * position: "305" gives 3*100 + 0*10 + 5*1 = 305; an empty string gives 0.
	 */
	protected long convert_num(String val){
		long return_val=0;
		
		char[] char_arr=val.toCharArray();
		
		for(int i=0;i<char_arr.length;i++){
			 char c=char_arr[i];
			 
			 long val_v=(long)Math.pow(10,(char_arr.length-(i+1)));
			 return_val+=((c-'0')*val_v);
			 
			 
		}
		
		return return_val;
		
	}

	
	@SuppressWarnings("unchecked")
	public List<Message> getAllMessage(long userId) {
        // Every message sent or received by userId, oldest first; the constructor expression fills
        // each Message with the other party's userName, taken from the recipient for sent messages
        // and from the sender for received ones.
        String hql = "select new Message( m.msgId,m.fromAddrId,m.toAddrId,"+
        				"m.msgContent,m.viewed,m.createTime,u.userName) " +
        						"from Message m,User u " +
        						"where (m.fromAddrId=? and u.userId=m.toAddrId) " +
        						"or (m.toAddrId=? and u.userId=m.fromAddrId)  order by m.createTime";
        //         查某人  同别人  发的信息；    查某人  发给别人 的；      查别人  发给  某人  的
        Query query = hibernateDao.getHSession().createQuery(hql);
        query.setParameter(0, userId);
        query.setParameter(1, userId);
		return query.list();
	}
	
	@SuppressWarnings("unchecked")
	public List<User> findAllByAddressBook(Long userId){
		// Returns the contacts of userId as User objects built by the constructor expression,
		// carrying the contact name from AddressBook alongside the user fields.
		String hql = "select new User(u.userId, u.userName, u.loginId, u.sex, u.qq, u.mobile, a.addrName) " +
					 " from User u, AddressBook a where a.userId=? and a.addrId=u.userId";
		Query query = hibernateDao.getHSession().createQuery(hql);
		query.setParameter(0, userId);
		
		return query.list();
	}
	
	public void setHibernateDao(HibernateDao hibernateDao) {
		this.hibernateDao = hibernateDao;
	}


}
