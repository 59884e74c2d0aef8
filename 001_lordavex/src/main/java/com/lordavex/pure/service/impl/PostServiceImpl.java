/*
 * Stores and queries posts through a Hibernate DAO, with PostRole rows linking a post to the roles
 * that may see it and PostMarked rows recording which user has marked which post. The paging query
 * builds a count query and a page query side by side with the same filters, and scopes both by the
 * tenant of the user returned from PureUtils.getUser(). Saving a post stamps its update time and
 * tenant, and deleting posts removes their PostRole rows first. Every method goes through the dao
 * field, so setHibernateDao must be called before any other method.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Post;
import com.lordavex.pure.domain.PostMarked;
import com.lordavex.pure.domain.PostRole;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IPostService;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;

public class PostServiceImpl implements IPostService {

	/**
	 * Injected through setHibernateDao; it stays null until then.
	 */
	protected HibernateDao dao = null;

	/**
	 * Entity classes whose getName() is concatenated into HQL, so the queries follow a class
	 * rename.
	 */
	protected static final Class<Post> clazz = Post.class;
	protected static final Class<PostRole> prclazz = PostRole.class;
	protected static final Class<PostMarked> pmclazz = PostMarked.class;

	/**
	 * Builds countHql and sb in lockstep so that the total row count and the page use the same
	 * filters; only the page query gets the fetch join and the order by. The tenant filter comes
	 * from PureUtils.getUser(), not from the user argument, and a null user drops both the
	 * visibility filter and the marked-post filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Post> findToPage(User user, boolean showAll, String postTitle,
			Byte postState, Date issueDate, Date beginDate, Date endDate,
			String propertyName, boolean isAsc, PagiParam pagiParam)
			throws DataAccessException {

		StringBuilder countHql = new StringBuilder();
		StringBuilder sb = new StringBuilder();
		// The count counts distinct post ids and has no fetch join, because a fetch join is only
		// allowed where the owning entity is selected.
		countHql.append("select count(distinct t1.postId) from Post t1 left join  t1.creater u where 1=1 ");
		sb.append("from Post t1 left join  fetch t1.creater u where 1=1  ");
		if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
			countHql.append(" and u.tenantId=:tenantId ");
			sb.append(" and u.tenantId=:tenantId ");
		}
		// A post is visible when one of the user's roles is linked to it through PostRole, when
		// the user created it, or when its receiveId equals the user's login id.
		if (null != user) {
			if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
				countHql.append(" and (t1.postId in(select t2.postId from PostRole t2, UserRole t3,User u where t2.roleId = t3.roleId  and t3.userId=u.userId and u.userId=:userId1 and u.tenantId=:tenantId) "
						+ "or u.userId =:userId2 or t1.receiveId=:loginId)");
				sb.append(" and (t1.postId in(select t2.postId from PostRole t2, UserRole t3,User u where t2.roleId = t3.roleId and t3.userId=u.userId and u.userId =:userId1 and u.tenantId=:tenantId) "
						+ "or u.userId =:userId2 or t1.receiveId=:loginId)");
			} else {
				countHql.append(" and (t1.postId in(select t2.postId from PostRole t2, UserRole t3,User u where t2.roleId = t3.roleId  and t3.userId=u.userId and u.userId=:userId1 ) "
						+ "or u.userId =:userId2 or t1.receiveId=:loginId)");
				sb.append(" and (t1.postId in(select t2.postId from PostRole t2, UserRole t3,User u where t2.roleId = t3.roleId and t3.userId=u.userId and u.userId =:userId1 ) "
						+ "or u.userId =:userId2 or t1.receiveId=:loginId)");
			}
		}
		// The marked-post exclusion needs a user, because it is keyed on that user's id.
		if (!showAll && null != user) {
			countHql.append(" and t1.postId not in (select t4.postId from PostMarked t4 where t4.userId =:userId3)");
			sb.append(" and t1.postId not in (select t4.postId from PostMarked t4 where t4.userId =:userId3)");
		}
		if (StringUtils.isNotBlank(postTitle)) {
			countHql.append(" and t1.postTitle like :postTitle");
			sb.append(" and t1.postTitle like :postTitle");
		}
		if (null != postState) {
			countHql.append(" and t1.postState =:postState");
			sb.append(" and t1.postState =:postState");
		}
		if (null != issueDate) {
			countHql.append(" and t1.issueDate >=:issueDate and  t1.issueDate <= :maxIssueDate");
			sb.append(" and t1.issueDate >=:issueDate and  t1.issueDate <= :maxIssueDate");
		}
		if (null != beginDate) {
			countHql.append(" and t1.beginDate >=:beginDate");
			sb.append(" and t1.beginDate >=:beginDate");
		}
		if (null != endDate) {
			countHql.append(" and t1.endDate <=:endDate");
			sb.append(" and t1.endDate <=:endDate");
		}
		// the sort property is put into the HQL text, so only plain property paths are accepted
		if (StringUtils.isNotBlank(propertyName) && propertyName.matches("[\\w.]+") && isAsc) {
			sb.append(" order by t1." + propertyName + " asc ");
		}
		if (StringUtils.isNotBlank(propertyName) && propertyName.matches("[\\w.]+") && !isAsc) {
			sb.append(" order by t1." + propertyName + " desc ");
		}
		// The conditions below repeat those that built the HQL, so each named parameter is bound
		// only when its clause was added; changing one side alone leaves a parameter unbound or
		// unknown to the query.
		Query countQuery = dao.getHSession().createQuery(countHql.toString());
		Query pageQuery = dao.getHSession().createQuery(sb.toString());
		if(StringUtils.isNotBlank(PureUtils.getUser().getTenantId())){
			countQuery.setParameter("tenantId", PureUtils.getUser().getTenantId());
			pageQuery.setParameter("tenantId", PureUtils.getUser().getTenantId());
		}
		if (null != user) {
			countQuery.setParameter("userId1", user.getUserId());
			countQuery.setParameter("userId2", user.getUserId());
			countQuery.setParameter("loginId", user.getLoginId());
			pageQuery.setParameter("userId1", user.getUserId());
			pageQuery.setParameter("userId2", user.getUserId());
			pageQuery.setParameter("loginId", user.getLoginId());
		}
		if (!showAll && null != user) {
			countQuery.setParameter("userId3", user.getUserId());
			pageQuery.setParameter("userId3", user.getUserId());
		}
		if (StringUtils.isNotBlank(postTitle)) {
			// Wildcards on both sides make this a contains match: a title of abc is bound as
			// %abc%.
			countQuery.setParameter("postTitle", "%" + postTitle + "%");
			pageQuery.setParameter("postTitle", "%" + postTitle + "%");
		}
		if (null != postState) {

			countQuery.setParameter("postState", postState);
			pageQuery.setParameter("postState", postState);
		}
		if (null != issueDate) {
			countQuery.setParameter("issueDate", issueDate);
			pageQuery.setParameter("issueDate", issueDate);
			// The upper bound is one day later (86,400,000 ms), inclusive at both ends: an
			// issueDate of midnight matches issue dates from that midnight up to and including the
			// next midnight.
			issueDate = new Date(issueDate.getTime() + (60 * 60 * 24 * 1000));
			countQuery.setParameter("maxIssueDate", issueDate);
			pageQuery.setParameter("maxIssueDate", issueDate);
		}
		if (null != beginDate) {
			countQuery.setParameter("beginDate", beginDate);
			pageQuery.setParameter("beginDate", beginDate);
		}
		if (null != endDate) {
			countQuery.setParameter("endDate", endDate);
			pageQuery.setParameter("endDate", endDate);
		}

		// The count runs first so that pagiParam has its total before the page is read. Page
		// numbers start at 1: page 3 with a page size of 20 gives a first result of 40.
		int num = ((Number) countQuery.uniqueResult()).intValue();
		pagiParam.setTotalRowNum(num);
		pageQuery.setFirstResult((pagiParam.getCurrentPageNum() - 1)
				* pagiParam.getPageSize());
		pageQuery.setMaxResults(pagiParam.getPageSize());
		return pageQuery.list();
	}

	/**
	 * Removes the PostRole rows first, then runs a bulk HQL delete on the posts and returns the
	 * number of posts it deleted.
	 */
	@Override
	public int deleteAll(Long... postIds) throws DataAccessException {
		deletePostRole(postIds);
		return dao.getHSession()
				.createQuery("delete from " + clazz.getName() + " where postId in(:ids) ")
				.setParameterList("ids", postIds).executeUpdate();
	}

	@Override
	public Post getPost(Long postId) throws DataAccessException {
		return (Post) dao.get(Post.class, postId);
	}

	/**
	 * The constructor expression fills only the id, name, memo and ord of each Role. Without a
	 * postId, a role appears once for each post it is linked to, because there is no distinct.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Role> getRoles(Long postId) throws DataAccessException {
		StringBuilder hql = new StringBuilder(
				" select new Role(r.roleId,r.roleName, r.memo,r.ord) from " + Role.class.getName() 
				+ " r,"+prclazz.getName()+" pr where r.roleId=pr.roleId ");
		if (null != postId) {
			hql.append(" and pr.postId=:postId ");
		}
		if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
			hql.append(" and r.tenantId=:tenantId ");
		}
		Query query = dao.getHSession().createQuery(hql.toString());
		if (null != postId) {
			query.setParameter("postId", postId);
		}
		if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
			query.setParameter("tenantId", PureUtils.getUser().getTenantId());
		}
		return query.list();
	}

	/**
	 * Sets the update time and, when the current user has a tenant, overwrites the post's tenant
	 * with it. A null post raises IncorrectUpdateSemanticsDataAccessException. The returned id is
	 * read from the post after dao.save.
	 */
	@Override
	public Long savePost(Post post) throws DataAccessException {
		if (null != post) {
			post.setUpdateDate(new Timestamp(System.currentTimeMillis()));
			if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
				post.setTenantId(PureUtils.getUser().getTenantId());
			}
			dao.save(post);
			return post.getPostId();
		} else {
			throw new IncorrectUpdateSemanticsDataAccessException("空公告对象!");
		}

	}

	/**
	 * Returns the marked post's id, not an id for the mark itself.
	 */
	@Override
	public Long savePostMarked(PostMarked postMarked)
			throws DataAccessException {
		if (null != postMarked) {
			dao.save(postMarked);
			return postMarked.getPostId();
		} else {
			throw new IncorrectUpdateSemanticsDataAccessException("空对象!");
		}

	}

	/**
	 * Marks as read every post visible to the user through a role, authorship or receiver login id
	 * that the user has not yet marked. UNION drops duplicates, so a post reached two ways gets
	 * one mark. Native SQL, so table and column names are used.
	 */
	@Override
	public void savePostMarkedByLoginId(final User loginUser)
			throws DataAccessException {
		// Runs inside dao.execute. The native query returns database numeric types, so the ids are
		// read as Number and converted with longValue.
		dao.execute(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				String sql = "SELECT POST_ID  FROM PURE_USER_ROLE R, PURE_POST_ROLE PR, PURE_USER U "
					+ " WHERE R.ROLE_ID = PR.ROLE_ID  AND R.USER_ID = U.USER_ID AND R.USER_ID = :userId "
					+ " AND  POST_ID NOT IN (SELECT POST_ID FROM PURE_POST_MARKED WHERE USER_ID = :userId) "
					+ " UNION  SELECT P.POST_ID FROM PURE_POST P  WHERE ( P.USER_ID = :userId "
					+ " OR P.RECEIVE_ID = :loginId ) "
					+ " AND  POST_ID NOT IN (SELECT POST_ID FROM PURE_POST_MARKED WHERE USER_ID = :userId)";

				// The tenant variant adds a TENANT_ID condition to both halves of the UNION.
				if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
					sql = "SELECT POST_ID  FROM PURE_USER_ROLE R, PURE_POST_ROLE PR, PURE_USER U "
							+ " WHERE R.ROLE_ID = PR.ROLE_ID  AND R.USER_ID = U.USER_ID AND R.USER_ID = :userId "
							+ " AND R.TENANT_ID = :tenantId "
							+ " AND  POST_ID NOT IN (SELECT POST_ID FROM PURE_POST_MARKED WHERE USER_ID = :userId) "
							+ " UNION  SELECT P.POST_ID FROM PURE_POST P  WHERE ( P.USER_ID = :userId "
							+ " OR P.RECEIVE_ID = :loginId ) "
							+ " AND P.TENANT_ID = :tenantId  AND  POST_ID NOT IN (SELECT POST_ID FROM PURE_POST_MARKED WHERE USER_ID = :userId)";
				}
				Query query = dao.getHSession().createSQLQuery(sql);
				// Each parameter is bound only when the matching value on loginUser is present.
				if (null != loginUser
						&& StringUtils.isNotBlank(loginUser.getLoginId())) {
					query.setParameter("loginId", loginUser.getLoginId());
				}
				if (null != loginUser && null != loginUser.getUserId()) {
					query.setParameter("userId", loginUser.getUserId());
				}
				if (StringUtils.isNotBlank(loginUser.getTenantId())) {
					query.setParameter("tenantId", loginUser.getTenantId());
				}
				@SuppressWarnings("unchecked")
				List<Number> postIds = query.list();
				if (null != postIds && postIds.size() > 0) {
					// Saves one PostMarked per returned post id, pairing that id with the user's
					// id.
					for (Number postId : postIds) {
						PostMarked postMarked = new PostMarked(postId
								.longValue(), loginUser.getUserId());
						dao.save(postMarked);
					}

				}
				return null;
			}
		});

	}

	/**
	 * Saves one PostRole per role id inside dao.execute. Every 100 saves the session is flushed
	 * and cleared to limit the number of objects it holds: 250 role ids give flushes after 100 and
	 * 200, and the last 50 wait for the session's normal flush.
	 */
	@Override
	public void savePostRole(final Long postId, final String[] roleIds) throws DataAccessException {
		dao.execute(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				int max = roleIds.length;
				int rows = 0;
				for (int i = 0; i < max; i++) {
					PostRole postRole = new PostRole();
					postRole.setPostId(postId);
					postRole.setRoleId(roleIds[i]);
					session.save(postRole);
					if(++rows > 0 && rows%100==0){
						rows = 0;
						session.flush();
						session.clear();
					}
				}
				return max;
			}
		});
	}

	/**
	 * Takes no null check and leaves the tenant as it is; only the update time is refreshed before
	 * dao.update.
	 */
	@Override
	public void updatePost(Post post) throws DataAccessException {
		post.setUpdateDate(new Date());
		dao.update(post);
	}

	/**
	 * A null or empty array returns early, so the query never gets an empty IN list.
	 */
	@Override
	public void deletePostRole(Long... postIds)throws DataAccessException {
		if(postIds == null || postIds.length<=0) return;
		
		dao.getHSession().createQuery(
				"delete from " + prclazz.getName() + " where postId in(:ids) ").setParameterList(
				"ids", postIds).executeUpdate();
	}
	
	/**
	 * A null postId gives Collections.emptyList(), which is immutable. Otherwise the role ids
	 * linked to the post are bound through a positional parameter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<String> findRoleIdByPostId(final Long postId) throws DataAccessException {
		
		return (List<String>) dao.execute(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {

				if (postId == null) {
					return Collections.emptyList();
				}
				
				Query query = session.createQuery(
						"select roleId from "+ prclazz.getName() +" where postId=?")
						.setParameter(0, postId);
				
				return query.list();
			}
		});
	}

	public void setHibernateDao(HibernateDao dao) {
		this.dao = dao;
	}
}
