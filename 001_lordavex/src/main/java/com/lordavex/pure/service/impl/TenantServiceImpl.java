/*
 * Creates and maintains tenants. Saving a tenant also creates its root role, its root org, an
 * admin user tied to that org and role, and its app-system grants, in that order, because each
 * step reads ids made by the one before. Updates, enabling and disabling tenants together with
 * their users, lookup by id and filtered paging go through the injected HibernateDao and the other
 * services, all set by setters. Root ids come from the static counter behind getRootID, which
 * every instance shares.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.SystemConfigProperty;
import com.lordavex.pure.domain.Org;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.Tenant;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.domain.UserRole;
import com.lordavex.pure.service.IOrgService;
import com.lordavex.pure.service.IResourcesOptRelService;
import com.lordavex.pure.service.IResourcesService;
import com.lordavex.pure.service.IRolePermissionService;
import com.lordavex.pure.service.IRoleService;
import com.lordavex.pure.service.ITenantAppSystemService;
import com.lordavex.pure.service.ITenantService;
import com.lordavex.pure.service.IUserRoleService;
import com.lordavex.pure.service.IUserService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StringType;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;

public class TenantServiceImpl implements ITenantService{
	
	/**
	 * Entity class passed to dao.get and findToPage; its full name is also used as the entity name
	 * in the HQL bulk updates.
	 */
	protected static final Class<Tenant>   clazz = Tenant.class;
	
	protected HibernateDao<Tenant,String>        dao = null;
	
	protected IRoleService            roleService = null;
	
	protected IUserService            userService = null;
	
	protected IOrgService            orgService = null;
	
	protected IRolePermissionService   rolePermissionService = null;
	
	protected IUserRoleService          userRoleService = null;

	protected IResourcesService         resourceService = null;
	
	protected IResourcesOptRelService   resourceOptRelService = null;
	
	protected ITenantAppSystemService   tenantAppSystemService = null;
	@Override
	public String getOrgRootId(String tenantId) {
		// Reads the tenant by id and returns the org root id that save stored on it.
		return get( tenantId ).getOrgRootId();
	}
	
	/**
	 * Shared by all instances, and only read or written inside the synchronized getRootID, which
	 * keeps the ids increasing.
	 */
	private static long lastRootId = 0;

	// a clock value, one higher than the last when the clock has not moved on, so no two are alike
	public static synchronized String getRootID(){
	      // Example: if lastRootId is 5000 and the clock still reads 5000, the result is 5001; if
	      // the clock reads 5007, it is 5007.
	      lastRootId = Math.max(lastRootId + 1, System.currentTimeMillis());
	      return ""+lastRootId;
	}
	
	@Override
	public void save(Tenant tenant, String... appSystemIds) throws DataAccessException {
		try{
			// Both root ids are set before dao.save so the tenant row stores them; back-to-back
			// calls give distinct values, e.g. 5000 and 5001 within one millisecond.
			tenant.setRoleRootId(getRootID());
		 	tenant.setOrgRootId(getRootID());
		 	dao.save(tenant);
		 	Role role=new Role(tenant.getRoleRootId(),"root","",1);
		 	role.setTenantId(tenant.getTenantId());
		 	roleService.save(role);
		 	// The org is named after the tenant and gets the path "/" plus its own id.
		 	Org org=new Org(tenant.getOrgRootId(),tenant.getTenantName(),"0",("/"+tenant.getOrgRootId()),Long.valueOf(1));
		 	org.setTenantId(tenant.getTenantId());
		 	orgService.save(org);
		 	User user=new User(null, tenant.getLoginId(), tenant.getLoginId());
		 	user.setTenantId(tenant.getTenantId());
		 	user.setTenantAdmin(PureUtils.YesNo.YES.getKey());
		 	user.setState(tenant.getState());
		 	user.setOrg(org);
		 	userService.save(user, false);
		 	// Reloaded by login id to get the userId assigned on save, which the user-role link
		 	// below needs.
		 	user = userService.getByLoginId(tenant.getLoginId());
		 	UserRole ur = new UserRole(user.getUserId(), role.getRoleId());
		 	userRoleService.save(ur);
		 	// the PURE system is always granted, followed by the chosen systems if choosing is enabled
		 	String[] ids;
		 	if(!SystemConfigProperty.TENANT_ChooseSystem){
		 		// Any passed appSystemIds are ignored when choosing is turned off.
		 		ids=new String[]{"PURE"};
		 	}else{
		 		if(null==appSystemIds){
		 			appSystemIds=new String[0];
		 		}
		 		// Example: {"A","B"} becomes {"PURE","A","B"}; null or empty gives just {"PURE"}.
		 		ids=new String[appSystemIds.length+1];
		 		ids[0]="PURE";
		 		for(int i=1;i<appSystemIds.length+1;i++){
		 			ids[i]=appSystemIds[i-1];
		 		}
		 	}
		 	tenantAppSystemService.saveByTenant(tenant, ids);
		}catch (Exception e) {
			// Logged and rethrown unchanged; this compiles with only DataAccessException declared
			// because the try body throws no checked exceptions.
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void update(Tenant  tenant, String... appSystemIds) throws DataAccessException {
		dao.update(tenant);
		// Unlike save, the ids go to updateByTenant as given, with no "PURE" entry added.
		tenantAppSystemService.updateByTenant(tenant, appSystemIds);
	}

	@Override
	public void update(Tenant  tenant) throws DataAccessException {
		dao.update(tenant);
		// Keeps the tenant name that is copied into UserExtConf rows in step with the renamed
		// tenant.
		dao.update("update UserExtConf set tenantName=? where tenantId  = ? ",new Object[]{tenant.getTenantName(),tenant.getTenantId()});
	}

	@Override
	public int disableAll( String... ids ) throws DataAccessException {
		// Users are disabled before the size check, so an empty array reaches userService before
		// the exception is thrown.
		userService.disableAllByTenantIds(ids);
		int size = ids.length;
    	if( size < 1 )
			throw new IncorrectUpdateSemanticsDataAccessException( "ids length less then 1" );
		// One id uses a positional update and several use an IN list bound with setParameterList;
		// either way the count of updated rows is returned.
		if( size == 1 )
			return dao.update( "update " + clazz.getName() + " set state=0 where tenantId  = ? ", 
					new Object[] {ids[0]} ); 
		return dao.getHSession().createQuery( "update " + clazz.getName() + " set state=0 where tenantId in( :ids )" )
				.setParameterList( "ids", ids ).executeUpdate(); 
	}

	@Override
	public int enableAll( String... ids ) throws DataAccessException {
		// Same order and branches as disableAll, setting state to 1 instead of 0.
		userService.enableAllByTenantIds(ids);
		int size = ids.length;
    	if( size < 1 )
			throw new IncorrectUpdateSemanticsDataAccessException( "ids length less then 1" );
		if( size == 1 )
			return dao.update( "update " + clazz.getName() + " set state=1 where tenantId  = ? ", 
					new Object[] {ids[0]} ); 
		return dao.getHSession().createQuery( "update " + clazz.getName() + " set state=1 where tenantId in( :ids )" )
				.setParameterList( "ids", ids ).executeUpdate(); 
	}
	
	@Override
	public Tenant get( String id ) throws DataAccessException {
		return dao.get( clazz, id );
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Tenant> findAll() throws DataAccessException {
		// No filters, ascending by the ord property, and a null PagiParam.
		return findToPage( null, null, null, null, "ord", true, null );
		}

	@Override
	@SuppressWarnings( "unchecked" )
	public List<Tenant> findToPage( String tenantId, String tenantName,
			String tenantURL,Byte state, String orderBy, boolean isAsc, PagiParam pagiParam ) throws DataAccessException {
		// One slot per optional filter; a slot stays null when its filter is not given, and the
		// array goes to dao.findToPage as it is.
		Criterion[] criterias = new Criterion[] { null, null, null,null };
		if( StringUtils.isNotBlank( tenantId ) )
			criterias[0] = Restrictions.sqlRestriction("upper({alias}.TENANT_ID) like ?","%" + tenantId.toUpperCase() + "%", new StringType());
		if( StringUtils.isNotBlank( tenantName ) )
			criterias[1] = Restrictions.like( "tenantName", "%" + tenantName + "%" );
		if( StringUtils.isNotBlank( tenantURL ) )
			criterias[2] = Restrictions.like( "tenantURL", "%" + tenantURL + "%" );
		if( null != state )
			criterias[3] = Restrictions.eq("state",state);
		List<Tenant> tmp = null;
		try {
			tmp = dao.findToPage( clazz, orderBy, isAsc, pagiParam, criterias );
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return tmp;
	}
	
	public void setUserRoleService(IUserRoleService userRoleService) {
		this.userRoleService = userRoleService;
	}

	public void setResourceService(IResourcesService resourceService) {
		this.resourceService = resourceService;
	}

	public void setResourceOptRelService(
			IResourcesOptRelService resourceOptRelService) {
		this.resourceOptRelService = resourceOptRelService;
	}

	public void setRolePermissionService(IRolePermissionService rolePermissionService) {
		this.rolePermissionService = rolePermissionService;
	}
	
	@Override
	public String getRoleRootId(String tenantId){
	      // Reads the tenant by id and returns the role root id that save stored on it.
	      return get(tenantId).getRoleRootId();
	}

	public void setRoleService(IRoleService roleService) {
			this.roleService = roleService;
	}

	public void setUserService(IUserService userService) {
			this.userService = userService;
	}
	
	public void setTenantAppSystemService(ITenantAppSystemService tenantAppSystemService) {
			this.tenantAppSystemService = tenantAppSystemService;
	}
	
	public void setOrgService(IOrgService orgService) {
			this.orgService = orgService;
	}
	public void setHibernateDao(HibernateDao<Tenant,String> dao) {
			this.dao = dao;
	}
}
