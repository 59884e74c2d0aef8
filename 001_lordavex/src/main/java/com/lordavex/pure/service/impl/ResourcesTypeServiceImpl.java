package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.domain.ResourcesType;
import com.lordavex.pure.service.IResourcesTypeService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;

/**
 *  ResourcesType管理实现接口类
 */
public class ResourcesTypeServiceImpl implements IResourcesTypeService {

	protected HibernateDao<ResourcesType, Long> dao;
	protected static final Class<ResourcesType> clazz = ResourcesType.class;
	/**
	 * 顶层菜单ID
	 */
	protected Long sysMenuId = 1L;
	/**
	 * 标签菜单ID
	 */
	protected Long tabMenuId = 2L;

	/**
	 * 保存资源类型
	 *
	 * @param resourcesType 资源类型
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public void save(ResourcesType resourcesType) throws DataAccessException {
		dao.save(resourcesType);
	}

	/**
	 * 编辑资源类型
	 *
	 * @param resourcesType 资源类型
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public void update(ResourcesType resourcesType) throws DataAccessException {
		dao.update(resourcesType);
	}

	/**
	 * 删除资源类型
	 *
	 * @param ids 类型id
	 * @return 更新数
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public int deleteAll(Long... ids) throws DataAccessException {
		int size = ids.length;
		// An empty array throws before the dao is called.
		if (size < 1) {
			throw new IncorrectUpdateSemanticsDataAccessException("parameter ids is null");
		}
		return dao.delete(clazz, ids);
	}

	/**
	 * 根据资源类型ID返回资源类型对象
	 *
	 * @param id 资源类型id
	 * @return 资源类型对象
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public ResourcesType get(Long id) throws DataAccessException {
		return dao.get(clazz, id);
	}

	/**
	 * 根据属性名排序返回集合
	 *
	 * @param propertyName 排序属性名
	 * @param isAsc 是否升序
	 * @return 资源类型集合
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public List<ResourcesType> findAll(String propertyName, boolean isAsc) throws DataAccessException {
		// Ordering is left to the dao, by propertyName and isAsc.
		return dao.findAll(clazz, propertyName, isAsc);
	}

	/**
	 * 返回类型不等于id的集合
	 *
	 * @param resourcesTypeId 资源类型id
	 * @param propertyName 排序属性名
	 * @param isAsc 是否升序
	 * @return 资源类型集合
	 * @throws DataAccessException 数据库操作异常
	 */
	@Override
	public List<ResourcesType> findAllNotResourcesType(Long resourcesTypeId, String propertyName, boolean isAsc) throws DataAccessException {
		Criteria criteria = dao.getHSession().createCriteria(clazz);
		// A null resourcesTypeId drops the exclusion, so every type is returned.
		if (resourcesTypeId != null) {
			criteria.add(Restrictions.not(Restrictions.eq("resourcesTypeId", resourcesTypeId)));
		}
		// A blank propertyName leaves the order unset.
		if (StringUtils.isNotBlank(propertyName)) {
			if (isAsc) {
				criteria.addOrder(Order.asc(propertyName));
			} else {
				criteria.addOrder(Order.desc(propertyName));
			}
		}
		return criteria.list();
	}
//<editor-fold defaultstate="collapsed" desc="set与get">

	/**
	 * get sysMenuId
	 *
	 * @return sysMenuId
	 */
	@Override
	public Long getSysMenuId() {
		// The defaults are 1 for sysMenuId and 2 for tabMenuId; setSysMenuId and setTabMenuId
		// replace them.
		return sysMenuId;
	}

	@Override
	public Long getTabMenuId() {
		return tabMenuId;
	}

	public void setHibernateDao(HibernateDao<ResourcesType, Long> dao) {
		this.dao = dao;
	}

	public void setSysMenuId(Long sysMenuId) {
		this.sysMenuId = sysMenuId;
	}

	public void setTabMenuId(Long tabMenuId) {
		this.tabMenuId = tabMenuId;
	}
//</editor-fold>

	

}
