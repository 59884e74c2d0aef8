/*
 * Loads and saves Range entities, which form a tree through parentId and share a PATH column whose
 * prefix marks a subtree. Lookups return flat lists, and treelizeRange links such a list into an
 * in-memory tree and returns the requested root. getRootId picks the root for a user from their
 * data authority or from the configured default.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.SystemConfigProperty;
import com.lordavex.pure.domain.Range;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IRangeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StringType;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;

public class RangeServiceImpl implements IRangeService {

	private HibernateDao<Range, String> dao;

	protected static final Class<Range> clazz = Range.class;

	@Override
	public Range findById(String rangeId) {
		return dao.get(clazz, rangeId);
	}

	/**
	 * A blank parentId adds no restriction, so every range is returned.
	 */
	@Override
	public List<Range> findByParentId(String parentId) {
		Criteria criteria = dao.getHSession().createCriteria(clazz);
		if (StringUtils.isNotBlank(parentId)) {
			criteria.add(Restrictions.eq("parentId", parentId));
		}
		return (List<Range>) criteria.list();
	}

	/**
	 * Works in two passes: it indexes every range by id, then adds each range to its parent's
	 * children when the parent is in the same list. Ranges whose parent is missing are left
	 * unattached. It returns the node for rootId, or null for a null or empty list or an unknown
	 * rootId.
	 */
	@Override
	public Range treelizeRange(List<Range> rangeList, String rootId) {
		if (null != rangeList && rangeList.size() > 0) {
			Map<String, Range> rangeMap = new HashMap<String, Range>();
			for (Range range : rangeList) {
				rangeMap.put(range.getRangeId(), range);
			}
			String parentId = null;
			Range parentNode = null;
			for (Range range : rangeList) {
				parentId = range.getParentId();
				if (StringUtils.isNotBlank(parentId)) {
					parentNode = rangeMap.get(parentId);
					if (null != parentNode) {
						parentNode.addChildren(range);
					}
				}
			}
			return rangeMap.get(rootId);
		}
		return null;
	}

	@Override
	public List<Range> findAllRange() {
		Criteria criteria = dao.getHSession().createCriteria(clazz);
		return (List<Range>) criteria.list();
	}

	/**
	 * Finds the root, then selects every range whose PATH starts with the root's path, which
	 * includes the root itself.
	 */
	@Override
	public List<Range> findTreeById(String rootId) {
		Range range = this.findById(rootId);
		String path = null;
		if (null != range) {
			path = range.getPath();
		}
		Criteria criteria = dao.getHSession().createCriteria(clazz);
		criteria.add(Restrictions.sqlRestriction("{alias}.PATH like ? ", path
				+ "%", new StringType()));
		return (List<Range>) criteria.list();
	}

	/**
	 * Uses the range of the user's data authority, and falls back to
	 * SystemConfigProperty.RANGE_ROOT_ID when there is none or it is blank.
	 */
	@Override
	public String getRootId(User user) {
		String rootId = null;
		if (user.getDataAuth() != null) {
			rootId = user.getDataAuth().getRangeId();
		}
		if (StringUtils.isBlank(rootId)) {
			rootId = SystemConfigProperty.RANGE_ROOT_ID;
		}
		return rootId;
	}
	
	@Override
	public void save(Range range) throws DataAccessException {
		dao.save(range);
	}
	
	/**
	 * An empty id array raises IncorrectUpdateSemanticsDataAccessException instead of deleting
	 * nothing.
	 */
	@Override
	public int deleteAll(String... ids) throws DataAccessException{
		int size = ids.length;
		if(size < 1){
			throw new IncorrectUpdateSemanticsDataAccessException("parameter Ids is null");
		}
		return dao.delete(clazz, ids);
	}

	public void setHibernateDao(HibernateDao<Range, String> hibernateDao) {
		this.dao = hibernateDao;
	}

}
