/*
 * Stores per-user extension values as UserExt rows of user id, ext code and value. The two
 * saveByUserId variants insert many rows inside one dao.execute callback, flushing and clearing
 * the session now and then, and return the count saved. Rows are deleted by user ids or by ext
 * codes, and read back by user either as a list or grouped into a map from code to values.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.domain.UserExt;
import com.lordavex.pure.service.IUserExtService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;

public class UserExtServiceImpl implements IUserExtService {
	
	protected HibernateDao<UserExt, String>  dao = null;
	
	protected static final Class<UserExt> clazz = UserExt.class;

	@Override
	public int saveByUserId(final Long userId,final String[] extCodes,final String[] extValues) throws DataAccessException  {
		return (Integer)dao.execute(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				int i = 0 ;
				int max = extCodes.length;
				// extCodes.length equals max by definition, so only extValues is tested; when its
				// length differs nothing is saved and 0 is returned.
				if( extCodes.length  == max && extValues.length  == max ){
					for( ; i < max ; i++){
						session.save(new UserExt(userId, extCodes[i], extValues[i]));
						// flush in batches of 100 to keep the session small
						if( i > 0 && i % 100 == 0){
							session.flush();
							session.clear();
						}
					}
				}
				return i;
			}
		});
		
	}
	
	@Override
	public int saveByUserId(final Long userId, final Map<String, List<String>> userExtMap) throws DataAccessException {
		if(null != userExtMap && !userExtMap.isEmpty()){
			return (Integer)dao.execute(new HibernateCallback() {
				@Override
				public Object doInHibernate(Session session)
						throws HibernateException, SQLException {
					Iterator<String> it = userExtMap.keySet().iterator();
					int i = 0 ;
					String key = null ;
					while( it.hasNext() ){
						key = it.next();
						List<String> strs = userExtMap.get(key);
						int j=0;
						while (j <strs.size()) {
								 String str = strs.get(j);
								 // empty values are skipped and not counted
								 if(null == strs.get(j++) || "".equals(str)){
									 i--;
								 }else{
									 session.save(new UserExt(userId, key, str));
								 }
								 i++;
						}	
						// Checked once per key after its values, so the flush runs only when the
						// running count lands exactly on a multiple of 100 at that point.
						if( i > 0 && i % 100 == 0){
							session.flush();
							session.clear();
						}
					}
					return i;
				}
			});
		}
		// A null or empty map saves nothing and returns 0.
		return 0;
	}

	@Override
	public int deleteByUserIds(Long... userIds) throws DataAccessException {
		int size = userIds.length;
		// An empty array throws; one id binds a positional parameter and several an IN list, and
		// the count of deleted rows is returned.
		if( size < 1 ){
			throw new IncorrectUpdateSemanticsDataAccessException( "userIds length less then 1" );
		}else if( size == 1){
			return dao.getHSession().createQuery( "delete from " + clazz.getName() + " where userId= ?" )
						.setParameter(0, userIds[0])
						.executeUpdate();
		}else{
			return dao.getHSession().createQuery( "delete from " + clazz.getName() + " ue where userId in (:ids)" )
						.setParameterList("ids", userIds)
						.executeUpdate();
		}
	}

	@Override
	public int deleteByExtCodes(String... extCodes) throws DataAccessException {
		int size = extCodes.length;
		// Same three cases as deleteByUserIds, keyed on extCode.
		if( size < 1 ){
			throw new IncorrectUpdateSemanticsDataAccessException( "userIds length less then 1" );
		}else if( size == 1){
			return dao.getHSession().createQuery( "delete from " + clazz.getName() + " where extCode= ?" )
						.setParameter(0, extCodes[0])
						.executeUpdate();
		}else{
			return dao.getHSession().createQuery( "delete from " + clazz.getName() + " ue where extCode in (:ids)" )
						.setParameterList("ids", extCodes)
						.executeUpdate();
		}
	}

	@Override
	public List<UserExt> getByUserId(Long userId, String... extCodes)
			throws DataAccessException {
		// A null userId leaves out the user filter, and null or empty extCodes leave out the code
		// filter; one code uses eq and several use in.
		Criterion[] criterias = new Criterion[] { null, null };
		if( null != userId )
			criterias[0] = Restrictions.eq( "userId", userId );
		if( null != extCodes ){
			if( extCodes.length  == 1 ){
				criterias[1] = Restrictions.eq( "extCode", extCodes[0] );
			}else if( extCodes.length > 1 ){
				criterias[1] = Restrictions.in( "extCode", extCodes );
			}
		}
		return dao.findToPage( clazz, null, false, null, criterias );
	}

	public void setHibernateDao(HibernateDao<UserExt, String> dao) {
		this.dao = dao;
	}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public Map<String, List<String>> getExtAsMap(Long userId) {
				// Values are grouped under their code in the order the query returns them; a user
				// with no rows gives an empty map.
				List<UserExt> userExts = getByUserId(userId);
				Map<String,List<String>> maps = new HashMap<String,List<String>>();
				List<String> list = null;
				for(int i=0;i<userExts.size();i++){
					UserExt ue=userExts.get(i);
				    list = maps.get(ue.getExtCode());
				    if(null==list){
				    	list=new ArrayList();
				    	maps.put(ue.getExtCode(), list);
				    }
			    	list.add(ue.getExtValue());
			    	
				}
			return maps;
	}
}
