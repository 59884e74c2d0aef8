/*
 * Manages role records through a HibernateDao: save with a default tenant, update, re-parenting,
 * cascading delete and tree queries on the parentId column. deleteAll clears permission and
 * user-role links through the injected services before deleting rows, and findCascadeChildren
 * calls findChildren once per tree level. getRootId takes the root from the tenant service or
 * falls back to a system constant. Collaborators are set through setters and must be set before
 * use.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.SystemConfigProperty;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IRolePermissionService;
import com.lordavex.pure.service.IRoleService;
import com.lordavex.pure.service.ITenantService;
import com.lordavex.pure.service.IUserRoleService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;

public class RoleServiceImpl implements IRoleService {

	protected HibernateDao<Role, String> dao = null;
	
	protected IRolePermissionService rolePermissionService = null;
	protected IUserRoleService userRoleService = null;
	
	private ITenantService tenantService = null;

	protected static final Class<Role> clazz = Role.class;

	public void save(Role role) throws DataAccessException {
		// A blank tenantId (null, empty or whitespace) is replaced with the current tenant; a role
		// that already names a tenant keeps it.
		if(StringUtils.isBlank(role.getTenantId()))
			role.setTenantId(PureUtils.getTenantId());
		dao.save(role);
	}

	public void update(Role role) throws DataAccessException {
		dao.update(role);
	}
	
	public int updateMove(String roleId,String parentId){
		// Arguments follow placeholder order, new parentId then roleId; the result is the rows
		// changed, so 0 means no role had that id.
		return dao.update("update "+clazz.getName()+" set parentId=? where roleId  = ? ", new Object[]{parentId,roleId});
	}

	public int deleteAll(String ...roleIds) throws DataAccessException {
		int size = roleIds.length;
		// An empty id list throws before anything is deleted; link rows go first so none point at
		// removed roles.
		if(size<1){
			throw new IncorrectUpdateSemanticsDataAccessException("parameter roleIds is null");
		}
		rolePermissionService.deleteByRoleIds(roleIds);
		userRoleService.deleteByRoleIds(roleIds);
		return dao.delete(clazz, roleIds);
	}

	public Role get(String id) throws DataAccessException {
		return dao.get(clazz,id);
	}

	/**
	 * 查询子节点 
	 */
	public List<Role> findChildren(String ...ids) throws DataAccessException {
		if(ids.length < 1){
			return Collections.emptyList();
		}
		Criterion criterias = null;
		// One id uses an equality test and several use IN; both are ordered on ord.
		if(ids.length == 1)
			criterias = Restrictions.eq("parentId", ids[0]);
		else
			criterias = Restrictions.in("parentId", ids);
		
		return dao.findToPage(clazz, "ord", true,null, criterias);
	}

	/**
	 * 方法描述: 逐层查询所有子孙节点
	 * @param parentId
	 * @return 
	 * @throws DataAccessException
	 */
	public List<Role> findCascadeChildren(String parentId) throws DataAccessException {
		List<Role> roleList = new ArrayList<Role>();
		List<Role> tmp = null;
		String ids[] = {parentId};
		int size = 0;
		// Example: P has children A and B, and A has child C; pass one gives [A, B], pass two
		// queries parentId in (A, B) and gives [C], pass three gives nothing and ends the loop,
		// returning [A, B, C] without P itself.
		do
		{
			tmp = findChildren(ids);
			size = tmp.size();
			if(size>0){
				ids = new String[size];
				for(int i=0;i<size;i++){
					ids[i] = tmp.get(i).getRoleId();
				}
				roleList.addAll(tmp);
			}
		}while (size>0);
		return roleList;
	}
	
	public List<Role> findAll() throws DataAccessException {
		Criterion criteria = null;
		// The tenant filter applies only when the current user has a non-blank tenant; otherwise
		// criteria stays null and every role is returned.
		if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId()))
			criteria = Restrictions.eq("tenantId", PureUtils.getTenantId());
		return dao.findToPage(clazz, "ord", true,null, criteria);
	}
	
	public String getRootId(User user) {
		String rootId = null;
		if (StringUtils.isNotBlank(user.getTenantId())) {
			rootId = tenantService.getRoleRootId(user.getTenantId());
		}
		// A blank tenant root, or a user without a tenant, falls back to the system-wide root id.
		if (StringUtils.isBlank(rootId)) {
			rootId = SystemConfigProperty.ROLE_ROOT_ID;
		}
		return rootId;

	}
	
	public void setHibernateDao(HibernateDao<Role, String> dao) {
		this.dao = dao;
	}

	public void setRolePermissionService(IRolePermissionService rolePermissionService) {
		this.rolePermissionService = rolePermissionService;
	}

	public void setUserRoleService(IUserRoleService userRoleService) {
		this.userRoleService = userRoleService;
	}

	public void setTenantService(ITenantService tenantService) {
		this.tenantService = tenantService;
	}
	
}
