/*
 * Manages extension-field configurations, each naming a code table and its key, description,
 * optional order and optional parent-key columns. From those names it builds native SQL to list a
 * table's candidate values, list one tree level of them with a child count, or look up one entry
 * by key, returning rows as maps keyed by the column aliases. Deleting configurations first
 * deletes the user values stored under the same codes through userExtService. Listing without a
 * tenant falls back to the current tenant from PureUtils.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.UserExtConf;
import com.lordavex.pure.service.IUserExtConfService;
import com.lordavex.pure.service.IUserExtService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;

public class UserExtConfServiceImpl implements IUserExtConfService {
	/**
	 * Injected by setHibernateDao; every query here goes through it or its session.
	 */
	protected HibernateDao<UserExtConf,  String>  dao = null;
	
	protected static final Class<UserExtConf> clazz = UserExtConf.class;
	
	protected IUserExtService  userExtService = null;

	@Override
	public void save(UserExtConf userExtConf) throws DataAccessException {
		dao.save(userExtConf);
	}

	@Override
	public void update(UserExtConf userExtConf) throws DataAccessException {
		dao.update(userExtConf);
	}

	@Override
	public int deleteAll( String... ids ) throws DataAccessException {
    	// An empty array throws before anything is deleted.
    	int size = ids.length;
    	if( size < 1 )
			throw new IncorrectUpdateSemanticsDataAccessException( "ids length less then 1" );
    	// User values under these codes go first, then the configurations; the ids are ext codes,
    	// used both as primary keys and in the extCode IN list.
    	userExtService.deleteByExtCodes(ids);
		if( size == 1 )
			return dao.delete( clazz, new String[] { ids[0] } );
		return dao.getHSession()
			.createQuery( "delete from " + clazz.getName() + " where extCode in( :ids )" )
			.setParameterList("ids", ids)
			.executeUpdate();
	}
	
	@Override
	public UserExtConf get(String id) throws DataAccessException {
		return dao.get( clazz, id );
	}
	
	@Override
	public UserExtConf getByParentId(String parentId) throws DataAccessException {
		// uniqueResult gives null when no configuration has this parentId and throws if more than
		// one does.
		return (UserExtConf)dao.getHSession().createQuery( "from " + clazz.getName()+ " where parentId=?" )  
				.setParameter(0, parentId)
				.uniqueResult();
	}

	@Override
	@SuppressWarnings( "unchecked" )
	public List<UserExtConf> findToPage( String extCode, String extName, String tenantId,
			String orderBy, boolean isAsc, PagiParam pagiParam ) throws DataAccessException {
		Criterion[] criterias = new Criterion[] { null, null,null };
		if( StringUtils.isNotBlank( extCode ) )
			criterias[0] = Restrictions.like( "extCode", "%" + extCode + "%" );
		if( StringUtils.isNotBlank( extName ) )
			criterias[1] = Restrictions.like( "extName", "%" + extName + "%" );
		// Tenant id matches exactly, while code and name match as substrings.
		if( StringUtils.isNotBlank( tenantId ) )
			criterias[2] = Restrictions.eq( "tenantId", tenantId );
		return dao.findToPage( clazz, orderBy, isAsc, pagiParam, criterias );
	}

	@Override
    @SuppressWarnings( "unchecked" )
	public List<UserExtConf> findAll( ) throws DataAccessException {
		String tenantId= PureUtils.getTenantId();
		// Current tenant, sorted ascending by extOrd.
		return findToPage( null, null, tenantId, "extOrd", true, null );
	}
	
	@Override
    @SuppressWarnings( "unchecked" )
	public List<UserExtConf> findExtConfByTenantId( String tenantId ) throws DataAccessException {
		// A blank or whitespace-only id falls back to the current tenant; tenantId must not be
		// null, since trim is called on it.
		if(tenantId.trim().equals("")){
			tenantId=PureUtils.getTenantId();
		}
		return findToPage( null, null, tenantId, "extOrd", true, null );
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Map> getExtCandidates(UserExtConf userExtConf)
			throws DataAccessException {
		if(null != userExtConf){
			StringBuilder sb = new StringBuilder();
			// Quoted aliases keep the map keys exactly as the configured column names. Example:
			// key CODE, description NAME, table T_AREA and a blank order give SELECT CODE as
			// "CODE", NAME as "NAME" FROM T_AREA ORDER BY CODE.
			sb.append("SELECT ")
					.append(userExtConf.getCodeKey())
					.append("  as \"")
					.append(userExtConf.getCodeKey())
					.append("\", ")
					.append(userExtConf.getCodeDesc())
					.append(" as \"")
					.append(userExtConf.getCodeDesc())
					.append("\"")
					.append(" FROM ")
					.append(userExtConf.getCodeTable())
					.append(" ORDER BY ")
					.append(StringUtils.isNotBlank(userExtConf.getCodeOrd())?userExtConf.getCodeOrd():userExtConf.getCodeKey());
			return dao.getHSession().createSQLQuery(sb.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
		}
		// A null configuration gives an empty list, not null.
		return Collections.emptyList();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<Map> getChildrenExtCandidates(UserExtConf userExtConf,String parentId,String flag)throws DataAccessException{
		if(null != userExtConf){
			String codeTable = userExtConf.getCodeTable();
			String codeKey = userExtConf.getCodeKey();
			String codeDesc = userExtConf.getCodeDesc();
			String codeOrd = userExtConf.getCodeOrd();
			String codeParentKey = userExtConf.getCodeParentKey();
			boolean bindParentId = false;
			StringBuilder sb = new StringBuilder(); 
			// leaf holds the number of child rows of each entry, 0 when the table has no parent key
			sb.append("SELECT ").append(codeKey).append(" as ").append("\""+codeKey+"\"").append(",").append(codeDesc).append(" as ").append("\""+codeDesc+"\"").append(",");
			if(StringUtils.isNotBlank(codeParentKey)){
				// Counts rows of the same table whose parent key equals this row's key.
				sb.append(" (SELECT COUNT(1) FROM ").append(codeTable).append(" B WHERE B.").append(codeParentKey).append("=A.").append(codeKey).append(" )  as leaf ");
			}else{
				sb.append(" 0 as leaf ");
			}
			sb.append(" FROM ").append(codeTable).append(" A");
			// Without a parent key there is no WHERE clause, so all rows come back whatever
			// parentId and flag are.
			if(StringUtils.isNotBlank(codeParentKey)){
				// Flag "1" selects the row whose own key is parentId; any other flag selects the
				// rows under it.
				if(null != flag && flag.equals("1")){
					sb.append(" WHERE ").append(codeKey);
				}else{
					sb.append(" WHERE ").append(codeParentKey);
				}
				// A null parentId selects rows where the column is null; otherwise it is bound as
				// the single positional parameter. Example: parent key PID, flag null and parentId
				// "10" give WHERE PID = ? with "10" bound.
				if(null == parentId){
					sb.append(" is null");
				}else{
					sb.append(" = ?");
					bindParentId = true;
				}
			}
			sb.append(" ORDER BY ");
			sb.append(StringUtils.isNotBlank(codeOrd) ? codeOrd : codeKey);
			Query query = dao.getHSession().createSQLQuery(sb.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			if(bindParentId){
				query.setParameter(0, parentId);
			}
			return query.list();
		}
		return Collections.emptyList();
	}
	

	@Override
	public Map getExtDataByValue(UserExtConf userExtConf, String extValue)
			throws DataAccessException {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ")
				.append(userExtConf.getCodeKey())
				.append("  as \"")
				.append(userExtConf.getCodeKey())
				.append("\", ")
				.append(userExtConf.getCodeDesc())
				.append(" as \"")
				.append(userExtConf.getCodeDesc())
				.append("\"")
				.append(" FROM ")
				.append(userExtConf.getCodeTable())
				.append(" WHERE ")
				.append(userExtConf.getCodeKey())
				.append("=?");
		// userExtConf must be non-null here; uniqueResult returns null when no row has this key.
		return (Map) dao.getHSession()
				.createSQLQuery(sb.toString())
				.setParameter(0, extValue)
				.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP)
				.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<UserExtConf> getUserExtConfByShowMode(String showMode,
			String extCode) throws DataAccessException {
		// The 1=1 lets each optional filter be appended the same way with " and ...".
		String hql="from "+clazz.getName()+" where 1=1";
		if(StringUtils.isNotBlank(showMode)){
			hql+=" and showMode=:showMode";
		}
		// A given extCode is excluded from the result rather than matched.
		if(StringUtils.isNotBlank(extCode)){
			hql+=" and extCode<>:extCode";
		}
		Query query = dao.getHSession()
				.createQuery(hql);
		// Parameters are set under the same tests that added their clauses, so each named
		// parameter in the HQL gets bound.
		if(StringUtils.isNotBlank(showMode)){
			query.setParameter("showMode", showMode);
		}
		if(StringUtils.isNotBlank(extCode)){
			query.setParameter("extCode", extCode);
		}
		return query.list();
	}
	public void setHibernateDao(HibernateDao<UserExtConf, String> dao) {
		this.dao = dao;
	}

	public void setUserExtService(IUserExtService userExtService) {
		this.userExtService = userExtService;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<UserExtConf> findUserAllExtConf() throws DataAccessException {
		// Joins configurations to the logged-in user's UserExt rows by extCode; a configuration
		// comes back once per value row the user holds under its code.
		String hql="SELECT a FROM UserExtConf as a ,UserExt as b WHERE a.extCode=b.extCode AND b.userId='"+PureUtils.getUser().getUserId()+"' ORDER BY a.extCode";
		return dao.getHSession().createQuery(hql).list();
	}
}
