/*
 * Stores and queries a tree of Resources rows through the injected HibernateDao, where each row
 * has a parentId, a slash-separated path and links to an app system, a type and a creator. Saving
 * or updating with operation-type ids writes the resource first. It then creates the
 * ResourcesOptRel rows, or works out which ones to add and remove, loading each OperationType
 * through operationTypeService. Deletes first clear the rows in the user-permission,
 * role-permission, operation-relation and visit-log services, and only then remove the resources.
 * Every collaborator arrives through a setter and must be set before any method runs.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.ResourcesOptRel;
import com.lordavex.pure.service.IOperationTypeService;
import com.lordavex.pure.service.IResourcesOptRelService;
import com.lordavex.pure.service.IResourcesService;
import com.lordavex.pure.service.IRolePermissionService;
import com.lordavex.pure.service.IUserPermissionService;
import com.lordavex.pure.service.IVisitLogService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;

/**
 * Resources管理实现接口类
 */
public class ResourcesServiceImpl implements IResourcesService {
	//<editor-fold defaultstate="collapsed"  desc="属性">
	protected HibernateDao<Resources, String> dao;
	protected IUserPermissionService userPermissionService = null;
	protected IRolePermissionService rolePermissionService = null;
	protected IResourcesOptRelService resourcesOptRelService = null;
	protected IVisitLogService visitLogService = null;
	protected IOperationTypeService operationTypeService = null;
	protected static final Class<Resources> clazz = Resources.class;
	/**
	 * 一级节点
	 */
	protected String rootId = "root";
//</editor-fold>
	/**
	 * 保存一个资源
	 *
	 * @param resources
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public void save(Resources resources) throws DataAccessException {
                // The tenant id is filled in only when blank, so a tenant already set on the
                // resource is kept.
                if(StringUtils.isBlank(resources.getTenantId())){
                    resources.setTenantId(PureUtils.getTenantId());
                }
		dao.save(resources);
	}
	/**
	 *
	 * 保存资源及其操作方式
	 */
	@Override
	public void save(Resources resources,String ...optTypes)throws DataAccessException{
            // Unlike the single-argument save, this one overwrites the tenant id whenever
            // PureUtils returns a non-null value, even if the resource already has one; the inner
            // save then sees it as non-blank and keeps it.
            if(null!=PureUtils.getTenantId()){
                resources.setTenantId(PureUtils.getTenantId());
            }
		// The resource is saved before its relation rows, which point back to it.
		save(resources);
		// Null or empty optTypes saves only the resource. Each id creates one relation row, so an
		// id given twice creates two rows.
		if(optTypes!=null&&optTypes.length>0){
			for(String optType:optTypes){
				ResourcesOptRel rel = new ResourcesOptRel(resources,operationTypeService.getById(optType));
				resourcesOptRelService.save(rel);
			}
		}
	}

	/**
	 * 根据资源id修改资源信息
	 *
	 * @param resources
	 * @throws org.springframework.dao.DataAccessException
	 */
	@Override
	public void update(Resources resources) throws DataAccessException {

		// Unlike save, the tenant id is not filled in here.
		dao.update(resources);
	}

	/**
	 * 修改资源及其操作方式
	 */
	@Override
	public void update(Resources resources, String... optTypes)
			throws DataAccessException {
		//修改资源本身
		update(resources);
		//查询该资源已有的操作方式
		if (optTypes != null && optTypes.length > 0) {
			// Existing relations are compared with the requested ids. Example: existing {view,
			// edit} and requested {edit, add} give deleteOpts {view} and addOpts {add}, and edit
			// is left alone. When optTypes is null or empty the whole block is skipped, so
			// existing relations stay as they were instead of being cleared.
			List<ResourcesOptRel>  resourcesOptRelList = resourcesOptRelService.findByResources(resources.getResourcesId());
			List<String> allOpts = new ArrayList<String>();
			//需要删除的操作ID集合
			List<String> deleteOpts = new ArrayList<String>();
			//需要增加的操作ID集合
			List<String> addOpts = new ArrayList<String>();
			for(ResourcesOptRel optRel: resourcesOptRelList){
				// This stays true unless some requested id equals this existing operation type,
				// and only then is the old type marked for deletion.
				boolean notcontains =true;
				String optTypeIdOld =optRel.getOperationType().getOptType();
				allOpts.add(optTypeIdOld);
				for (String optTypeId : optTypes) {
					if (optTypeIdOld.equals(optTypeId)) {
						notcontains = false;
						break;
					}
				}
				if(notcontains){
					deleteOpts.add(optTypeIdOld);
				}
			}
			//需要增加的操作ID
			for(String optTypeId:optTypes){
				// allOpts holds every existing type, so only ids with no relation yet are added;
				// an id repeated in optTypes is added once per repeat.
				if(!allOpts.contains(optTypeId)){
					addOpts.add(optTypeId);
				}
			}
			// Both lists are created above and are never null, so only the size check decides
			// whether the delete or the inserts run.
			if(null != deleteOpts && deleteOpts.size()!=0){
				resourcesOptRelService.deleteSubOptRelByResource(resources.getResourcesId(), deleteOpts.toArray(new String[deleteOpts.size()]));
			}
			if(null != addOpts && addOpts.size() != 0){
				for(String optType:addOpts){
					ResourcesOptRel rel = new ResourcesOptRel(resources,operationTypeService.getById(optType));
					resourcesOptRelService.save(rel);
				}
			}
		}
	}
	/**
	 * 移动资源节点到新的位置
	 * @param resourcesId 移动资源ID
	 * @param parentId 新的父节点ID
	 * @return 更新数
	 */
	@Override
	public int updateMove(String resourcesId, String parentId) {
		// A blank id or parentId returns 0 without touching the database.
		if(StringUtils.isNotBlank(resourcesId) && StringUtils.isNotBlank(parentId)){
			Resources parentRes = this.get(parentId);
			// The new path is the parent's path plus this id, e.g. parent path "/root/a" and id
			// "b" give "/root/a/b". The parent row's path is read without a null check. Only this
			// node's own row is rewritten, not the paths of its descendants.
			String path =parentRes.getPath()  + "/" + resourcesId;
			// An HQL bulk update runs directly against the table and returns the number of rows
			// changed, which is 0 or 1 for a single id.
			return dao.getHSession().createQuery(" update Resources  set parentId=:parentId,path=:path where resourcesId=:resourcesId").setParameter("parentId", parentId).setParameter("path", path).setParameter("resourcesId", resourcesId).executeUpdate();
		}
		return 0;
	}
	/**
	 * 根据资源ID批量返回资源对象集合
	 * @param ids
	 * @return
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public List<Resources> getList(String... ids) throws DataAccessException {
		// The ids are bound as an IN list, so one query returns every matching resource.
		return dao.getHSession().createQuery(" from " + clazz.getName() + " where resourcesId in (:ids)").setParameterList("ids", ids).list();
	}

	/**
	 *根据系统ID批量返回所有资源对象集合
	 * @param id
	 * @return
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public List<Resources> getListByAppSystemId(String id) throws DataAccessException {
		// The match is on the id of the appSystem association, not on a plain column of Resources.
		return dao.getHSession().createQuery(" from "+clazz.getName()+" where appSystem.appSystemId=:id").setParameter("id", id).list();
	}
	/**
	 * 根据资源ID删除一组资源
	 *
	 * @param ids 资源ID
	 * @return 更新数
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public int deleteAll(String... ids) throws DataAccessException {
		// An empty array is rejected with IncorrectUpdateSemanticsDataAccessException before any
		// delete runs.
		int size = ids.length;
		if (size < 1) {
			throw new IncorrectUpdateSemanticsDataAccessException("parameter ids is null");
		}
		// Rows in the other services that refer to these resources are deleted first, and the
		// resources themselves last.
		userPermissionService.deleteByResourcesIds(ids);
		rolePermissionService.deleteByResourcesIds(ids);
		resourcesOptRelService.deleteByResources(ids);
		visitLogService.deleteByResourcesIds(ids);
		return dao.delete(clazz, ids);
	}

	/**
	 * 根据APPSYSTEM ID删除资源
	 *
	 * @param appSystemIds System ID
	 * @return 更新数
	 * @throws DataAccessException
	 */
	@Override
	public int deleteByAppSystemIds(String... appSystemIds) throws DataAccessException {
		// The same order applies here: an empty array is rejected, then the dependent rows are
		// cleared per app system before the resources go.
		int size = appSystemIds.length;
		if (size < 1) {
			throw new IncorrectUpdateSemanticsDataAccessException("parameter roleIds is null");
		}
		userPermissionService.deleteByAppSystemIds(appSystemIds);
		rolePermissionService.deleteByAppSystemIds(appSystemIds);
		visitLogService.deleteByAppSystemIds(appSystemIds);
		resourcesOptRelService.deleteByAppSystem(appSystemIds);
		// A single id uses a positional-parameter delete through dao.update, and several ids use
		// an IN list. Both branches return the number of rows deleted.
		if (size == 1) {
			return dao.update("delete from " + clazz.getName() + " where appSystem.appSystemId = ? ", new Object[]{appSystemIds[0]});
		} else {
			return dao.getHSession().createQuery("delete from " + clazz.getName() + " where appSystem.appSystemId in( :ids )").setParameterList("ids", appSystemIds).executeUpdate();
		}
	}

	/**
	 * 根据资源ID获取资源对象
	 * @param id 资源ID
	 * @return 资源对象
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public Resources get(String id) throws DataAccessException {
		return dao.get(clazz, id);
	}

	/**
	 * 根据查询条件返回资源集合
	 * @param createrId 创建者ID
	 * @param appSystemId 系統ID
	 * @param parentId 父节点ID
	 * @param resourcesTypeId 类型ID
	 * @param resourcesId 资源ID
	 * @param sortCol 排序列名
	 * @param isAsc 是否升序
	 * @return 资源集合
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public List<Resources> findResources(String appSystemId, Long resourcesTypeId, String resourcesId, Long createrId, String parentId, String sortCol, boolean isAsc, Byte isTenant) throws DataAccessException {
		// Each non-blank or non-null argument adds one AND condition. createCriteria on an
		// association joins that entity, so a resource without, say, a resourcesType is left out
		// once that filter is used. With every filter empty, all resources are returned.
		Criteria criteria = dao.getHSession().createCriteria(clazz);
		if (StringUtils.isNotBlank(appSystemId)) {
			criteria.createCriteria("appSystem").add(Restrictions.eq("appSystemId",appSystemId));
		}
		if (null != resourcesTypeId) {
			criteria.createCriteria("resourcesType").add(Restrictions.eq("resourcesTypeId",resourcesTypeId));
		}
		if (StringUtils.isNotBlank(resourcesId)) {
			criteria.add(Restrictions.eq("resourcesId", resourcesId));
		}
		if (null != createrId) {
			criteria.createCriteria("creater").add(Restrictions.eq("userId",createrId));
		}
		if (StringUtils.isNotBlank(parentId)) {
			criteria.add(Restrictions.eq("parentId", parentId));
		}
		if (null != isTenant) {
			criteria.add(Restrictions.eq("isTenant", isTenant));
		}
		// sortCol is used as a property name on Resources. When it is blank the result order is
		// left to the database.
		if (StringUtils.isNotBlank(sortCol)) {
			if (isAsc) {
				criteria.addOrder(Order.asc(sortCol));
			} else {
				criteria.addOrder(Order.desc(sortCol));
			}
		}
		return criteria.list();
	}

	/**
	 * 根据查询条件分页返回集合
	 * @param resources 资源实体
	 * @param sortCol 排序列名
	 * @param isAsc 是否升序
	 * @param pagiParam 分页参数
	 * @return 资源集合
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public List<Resources> findToPagi(Resources resources, String sortCol, boolean isAsc, PagiParam pagiParam) throws DataAccessException {
		// A null resources argument adds no filters, so the whole table is paged.
		Criteria criteria = dao.getHSession().createCriteria(clazz);
		if (resources != null) {
			if (StringUtils.isNotBlank(resources.getResourcesId())) {
				criteria.add(Restrictions.eq("resourcesId", resources.getResourcesId()));
			}
			if (StringUtils.isNotBlank(resources.getResourcesName())) {
				// The name match is a substring match, e.g. "user" matches "adminUsers".
				criteria.add(Restrictions.like("resourcesName", "%" + resources.getResourcesName() + "%"));
			}
			if (StringUtils.isNotBlank(resources.getParentId())) {
				criteria.add(Restrictions.eq("parentId", resources.getParentId()));
			}
			if (null != resources.getCreater()&& resources.getCreater().getUserId() != null) {
				criteria.createCriteria("creater").add(Restrictions.eq("userId",resources.getCreater().getUserId()));
			}
			if (resources.getAppSystem() != null && StringUtils.isNotBlank(resources.getAppSystem().getAppSystemId())) {
				criteria.createCriteria("appSystem").add(Restrictions.eq("appSystemId",resources.getAppSystem().getAppSystemId()));
			}
			if (null != resources.getResourcesType() && resources.getResourcesType().getResourcesTypeId() != null ) {
				criteria.createCriteria("resourcesType").add(Restrictions.eq("resourcesTypeId", resources.getResourcesType().getResourcesTypeId()));
			}
			if (null != resources.getOnlyRead()) {
				criteria.add(Restrictions.eq("onlyRead", resources.getOnlyRead()));
			}
			if(StringUtils.isNotBlank(resources.getFromSign())){
				criteria.add(Restrictions.eq("fromSign", resources.getFromSign()));
			}
		}
		//设置分页参数
		dao.setTotalPagiParam(criteria, pagiParam, false);
		if (StringUtils.isNotBlank(sortCol)) {
			if (isAsc) {
				criteria.addOrder(Order.asc(sortCol));
			} else {
				criteria.addOrder(Order.desc(sortCol));
			}
		}
		return criteria.list();
	}
	/**
	 * 根据appSystemId获取系统root节点ID
	 *@param appSystemId 系统ID
	 */
	@Override
	public String getAppSystemRootId(String appSystemId) {
		// The root row is found by the literal parentId 'root', not by the rootId field. If
		// several rows match, the first is returned, and if none match, get(0) throws
		// IndexOutOfBoundsException.
		List<Resources> resList = dao.getHSession().createQuery(" from " + clazz.getName() + " where appSystem.appSystemId=:id and parentId='root'").setParameter("id", appSystemId).list();
		return resList.get(0).getResourcesId();
	}

//<editor-fold defaultstate="collapsed" desc="set与get">
	public void setHibernateDao(HibernateDao<Resources, String> dao) {
		this.dao = dao;
	}

	public void setUserPermissionService(IUserPermissionService userPermissionService) {
		this.userPermissionService = userPermissionService;
	}

	public void setRolePermissionService(IRolePermissionService rolePermissionService) {
		this.rolePermissionService = rolePermissionService;
	}

	/**
	 * rootId starts as "root" and can be replaced by configuration; only getRootId reads it.
	 */
	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	@Override
	public String getRootId() {
		return rootId;
	}

	public void setVisitLogService(IVisitLogService visitLogService) {
		this.visitLogService = visitLogService;
	}

	public void setResourcesOptRelService(
			IResourcesOptRelService resourcesOptRelService) {
		this.resourcesOptRelService = resourcesOptRelService;
	}

	public void setOperationTypeService(IOperationTypeService operationTypeService) {
		this.operationTypeService = operationTypeService;
	}
	@Override
	public List<Resources> findResources(String appSystemId, Long resourcesTypeId, String resourcesId, Long creater, String parentId, String sortCol, boolean isAsc) throws DataAccessException {
		// Passing null for isTenant means no tenant filter is applied.
		return this.findResources(appSystemId, resourcesTypeId, resourcesId, creater, parentId, sortCol, isAsc, null);
	}

//</editor-fold>

}
