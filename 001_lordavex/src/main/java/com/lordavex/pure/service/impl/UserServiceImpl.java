/*
 * Manages user accounts through a Hibernate DAO: creating and updating users, looking them up,
 * enabling or disabling them by user or tenant id, paged searching, and changing passwords.
 * Passwords go through the optional IEncrypt before they are stored or compared, unless the caller
 * says they are already encoded, and a blank password on a new user becomes defaultPassword.
 * Login-id lookups follow the caseSensitive flag, and both save and update call getByLoginId to
 * keep login ids unique. Creating a user and updatePassword also append a PasswordLog entry, while
 * resetPassword does not. Dependencies are injected through setters and must be set before any
 * method is called.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Org;
import com.lordavex.pure.domain.PasswordLog;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IEncrypt;
import com.lordavex.pure.service.IOrgService;
import com.lordavex.pure.service.IPasswordLogService;
import com.lordavex.pure.service.IUserService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StringType;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;

public class UserServiceImpl implements IUserService {
    /**
     * DAO for User rows keyed by Long id; every persistence call in this class goes through it or
     * its Hibernate session.
     */
    protected HibernateDao<User, Long> dao = null;
    /**
     * 密码加密方式
     */
    protected IEncrypt encrypt = null;
    /**
     * Used for a new user with a blank password and by update when pwdState is 0;
     * setDefaultPassword ignores blank values, so this never becomes blank.
     */
    protected String defaultPassword = "123456";
    /**
     * Used only by findToPage, to turn an orgId into that org's path.
     */
    protected IOrgService orgService = null;
    /**
     * Receives an entry from save and from updatePassword.
     */
    protected IPasswordLogService passwordLogService = null;
    /**
     * 是否区分大小写, true:区分, false:不区分,默认:true
     */
    protected boolean caseSensitive = true;

    /**
     * Its fully qualified name is spliced into the HQL strings below.
     */
    protected final static Class<User> clazz = User.class;

    @Override
    public void save(User user, boolean isEncrypted) throws DataAccessException {
        // A null user or a null login id is rejected with a DuplicateKeyException before any
        // lookup is made.
        if (null == user || null == user.getLoginId()) {
            throw new DuplicateKeyException("loginId:" + (null == user ? null : user.getLoginId()) + " is exist");
        }

        // Uniqueness goes through getByLoginId, so with caseSensitive false a new "Admin" collides
        // with an existing "admin".
        if (null == getByLoginId(user.getLoginId())) {
            String password = user.getPassword();
            if (StringUtils.isBlank(password)) {
                password = defaultPassword;
            }
            // With isEncrypted true the value is stored as given; with no encrypt bean the plain
            // text is stored.
            if (!isEncrypted && null != encrypt) {
                password = encrypt.encode(password);
            }
            user.setPassword(password);
            user.setRegDate(new Date());
            user.setPwdUpdateDate(new Date());
            // Only a blank tenant id is filled from the current context; a tenant id set by the
            // caller is kept.
            if (StringUtils.isBlank(user.getTenantId())) {
                user.setTenantId(PureUtils.getTenantId());
            }

            // The user is saved before the log entry is built, because the entry takes
            // user.getUserId(), which is read only after the save.
            dao.save(user);

            // 保存密码修改日志
            PasswordLog pl = new PasswordLog(password, getCurrentTime(), user.getUserId().toString());
            // The log stores the password exactly as saved (encoded when encoding applied) with a
            // yyyy-MM-dd HH:mm:ss timestamp from getCurrentTime.
            passwordLogService.save(pl);
        } else {
            throw new DuplicateKeyException("loginId:" + user.getLoginId() + " is exist");
        }
    }

    @Override
    public void update(User user) throws DataAccessException {
        if (null == user || null == user.getLoginId()) {
            throw new IncorrectUpdateSemanticsDataAccessException("parameter user is null");
        }
        // 验证登陆id是否已被其他用户使用
        User existingUser = getByLoginId(user.getLoginId());
        // The login id may already exist only when it belongs to the same userId, which lets a
        // user be saved with its own unchanged login id.
        if (null != existingUser && !existingUser.getUserId().equals(user.getUserId())) {
            throw new DuplicateKeyException("loginId:" + user.getLoginId() + " is exist");
        }

        // Clearing the session drops any instance loaded by getByLoginId above, so updating the
        // detached user object does not clash with a second copy of the same row in the session.
        dao.getHSession().clear();
        // pwdState 0 marks a reset password: whatever password the passed user carries is replaced
        // by the encoded default.
        if (user.getPwdState().byteValue() == 0) {
            // 密码状态为0时重置为默认密码
            if (null != encrypt) {
                user.setPassword(encrypt.encode(defaultPassword));
            } else {
                user.setPassword(defaultPassword);
            }
        }

        // Only updateDate is stamped here; every other field is written exactly as it is on the
        // passed object.
        user.setUpdateDate(new Date());
        dao.update(user);
    }

    @Override
    public User validateByLoginId(String loginId, String password, boolean isEncrypted) throws DataAccessException {
        User user = getByLoginId(loginId);
        String encodePass = password;
        if (!isEncrypted && null != encrypt) {
            encodePass = encrypt.encode(password);
        }
        if (null != user && user.getPassword().equals(encodePass)) {
            return user;
        }
        return null;
    }

    @Override
    public int disableAll(Long... ids) throws DataAccessException {
        // An empty id list throws; a single id goes through the DAO's positional update, and
        // several ids are bound as an in-list. Returns the number of rows set to state 0.
        int size = ids.length;
        if (size < 1) {
            throw new IncorrectUpdateSemanticsDataAccessException("ids length less then 1");
        } else if (size == 1) {
            return dao.update("update " + clazz.getName() + " set state=0 where userId  = ? ", new Object[] { ids[0] });
        }
        return dao.getHSession().createQuery("update " + clazz.getName() + " set state=0 where userId in( :ids )").setParameterList("ids", ids)
                .executeUpdate();
    }

    @Override
    public int disableAllByTenantIds(String... ids) throws DataAccessException {
        // Same pattern as disableAll, but matches users by tenantId.
        int size = ids.length;
        if (size < 1) {
            throw new IncorrectUpdateSemanticsDataAccessException("ids length less then 1");
        } else if (size == 1) {
            return dao.update("update " + clazz.getName() + " set state=0 where tenantId  = ? ", new Object[] { ids[0] });
        }
        return dao.getHSession().createQuery("update " + clazz.getName() + " set state=0 where tenantId in( :ids )").setParameterList("ids", ids)
                .executeUpdate();
    }

    @Override
    public int enableAllByTenantIds(String... ids) throws DataAccessException {
        // Mirror of disableAllByTenantIds that sets state to 1.
        int size = ids.length;
        if (size < 1) {
            throw new IncorrectUpdateSemanticsDataAccessException("ids length less then 1");
        } else if (size == 1) {
            return dao.update("update " + clazz.getName() + " set state=1 where tenantId  = ? ", new Object[] { ids[0] });
        }
        return dao.getHSession().createQuery("update " + clazz.getName() + " set state=1 where tenantId in( :ids )").setParameterList("ids", ids)
                .executeUpdate();
    }

    @Override
    public int updateStateByUserId(byte state, Long... ids) throws DataAccessException {
        int size = ids.length;
        if (size < 1) {
            throw new IncorrectUpdateSemanticsDataAccessException("ids length less then 1");
        }
        Date date = new Date();
        // Besides the new state, stamps lockDate and updateDate with the same instant and zeroes
        // lockLoginTimes for every listed user in one bulk HQL update.
        return dao.getHSession()
                .createQuery("update " + clazz.getName() + " set state=:state,lockDate=:date,lockLoginTimes=0,updateDate=:date where userId in( :ids )")
                .setParameter("state", Byte.valueOf(state)).setParameter("date", date).setParameterList("ids", ids).executeUpdate();
    }

    @Override
    public int deleteAll(Long... ids) throws DataAccessException {
        return dao.delete(clazz, ids);
    }

    @Override
    public User get(Long userId) throws DataAccessException {
        return dao.get(clazz, userId);
    }

    @Override
    public User getByLoginId(String loginId) throws DataAccessException {
        // Case-sensitive mode compares loginId exactly; otherwise both sides are uppercased, so
        // "admin" finds "Admin". uniqueResult throws if more than one row matches.
        if (caseSensitive) {// 区分大小写
            return (User) dao.getHSession().createQuery("from " + clazz.getName() + " where loginId=?").setParameter(0, loginId).uniqueResult();
        }
        return (User) dao.getHSession().createQuery("from " + clazz.getName() + " where upper(loginId)=?").setParameter(0, loginId.toUpperCase())
                .uniqueResult();
    }

    @Override
    public List<User> findToPage(String loginId, String userName, String orgId, Byte state, Byte sex, Boolean isAdmin, Long userId, String createrName,
            String propertyName, boolean isAsc, PagiParam pagiParam) throws DataAccessException {
        Criteria criteria = dao.getHSession().createCriteria(clazz);
        if (StringUtils.isNotBlank(loginId)) {
            // '/' is declared as the LIKE escape character, so '/', '%' and '_' in the input match
            // literally instead of as wildcards.
            String loginId_sql = loginId.replaceAll("/", "//").replaceAll("%", "/%").replaceAll("_", "/_");
            // The single keyword is matched as a case-insensitive substring of either login id or
            // user name; for example "a_b" escapes to "a/_b" and is bound as "%A/_B%".
            criteria.add(Restrictions.or(Restrictions.sqlRestriction("upper({alias}.LOGIN_ID) like ? escape '/'", "%" + loginId_sql.toUpperCase() + "%",
                    new StringType()), Restrictions.sqlRestriction("upper({alias}.USER_NAME) like ? escape '/'", "%" + loginId_sql.toUpperCase() + "%",
                    new StringType())));
        }
        if (StringUtils.isNotBlank(userName)) {
            String userName_sql = userName.replaceAll("/", "//").replaceAll("%", "/%").replaceAll("_", "/_");
            criteria.add(Restrictions.sqlRestriction("upper({alias}.USER_NAME) like ? escape '/'", "%" + userName_sql.toUpperCase() + "%",
                    new StringType()));
        }
        if (null != state)
            criteria.add(Restrictions.eq("state", state));
        if (null != sex) {
            criteria.add(Restrictions.eq("sex", sex));
        }
        if (StringUtils.isNotBlank(orgId)) {
            // Prefix match on the org path, so users in the chosen org and in any org whose path
            // starts with it are returned.
            Org org = orgService.findById(orgId);
            criteria.createCriteria("org").add(Restrictions.like("path", org.getPath() + "%"));
        }
        if (StringUtils.isNotBlank(createrName)) {
            // Creator name is matched as a substring without the escaping used above, so % and _
            // typed here act as wildcards.
            criteria.createCriteria("creater").add(Restrictions.like("userName", "%" + createrName + "%"));
        }
        // When the current user has a tenant, results are limited to the current tenant id.
        if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
            criteria.add(Restrictions.eq("tenantId", PureUtils.getTenantId()));
        } else {
            criteria.add(Restrictions.or(Restrictions.ne("tenantId", null), Property.forName("tenantId").isNull()));
        }
        // The DAO's paging helper gets pagiParam before the sort order is added; findAll passes
        // null here.
        dao.setTotalPagiParam(criteria, pagiParam, false);
        // propertyName is used directly as a Criteria property name; null means no ordering.
        if (null != propertyName) {
            if (isAsc) {
                criteria.addOrder(Order.asc(propertyName));
            } else {
                criteria.addOrder(Order.desc(propertyName));
            }
        }

        return criteria.list();
    }

    @Override
    public List<User> findAllByTenantId(String tenantId) throws DataAccessException {
        Criteria criteria = dao.getHSession().createCriteria(clazz);
        // A blank tenantId returns users of every tenant, ordered by loginId.
        if (StringUtils.isNotBlank(tenantId)) {
            criteria.add(Restrictions.eq("tenantId", tenantId));
        }
        dao.setTotalPagiParam(criteria, null, false);
        criteria.addOrder(Order.asc("loginId"));
        return criteria.list();
    }

    @Override
    public List<User> findAll() throws DataAccessException {
        // No filters, sorted by loginId ascending, no paging; the current user's tenant
        // restriction in findToPage still applies.
        return findToPage(null, null, null, null, null, null, null, null, "loginId", true, null);
    }

    @Override
    public void updatePassword(Long userId, String password, boolean isEncrypted) throws DataAccessException {
        String encodePass = password;
        if (!isEncrypted && null != encrypt) {
            encodePass = encrypt.encode(password);
        }
        // pwdState 1 marks a password the user set, in contrast to the 0 written by resetPassword,
        // which makes update replace the password with the default.
        dao.update("update User set password=?, pwdState=?,pwdUpdateDate=? where userId=?",
                new Object[] { encodePass, Byte.valueOf((byte) 1), new Date(), userId });

        // 保存密码修改日志
        PasswordLog pl = new PasswordLog(encodePass, getCurrentTime(), userId.toString());
        passwordLogService.save(pl);
    }

    @Override
    public void resetPassword(Long userId, String password, boolean isEncrypted) throws DataAccessException {
        // Writes pwdState 0 and, unlike updatePassword, adds no PasswordLog entry.
        String encodePass = password;
        if (!isEncrypted && null != encrypt) {
            encodePass = encrypt.encode(password);
        }
        // 重置时不保存密码修改日志
        dao.update("update User set password=?, pwdState=?,pwdUpdateDate=? where userId=?",
                new Object[] { encodePass, Byte.valueOf((byte) 0), new Date(), userId });
    }

    /**
     * A new SimpleDateFormat is created on each call because that class is not thread-safe; the
     * result uses the JVM default time zone.
     */
    public String getCurrentTime() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(new Date());
    }

    public void setEncrypt(IEncrypt encrypt) {
        this.encrypt = encrypt;
    }

    public void setHibernateDao(HibernateDao<User, Long> dao) {
        this.dao = dao;
    }

    public void setDefaultPassword(String defaultPassword) {
        // Blank values are ignored, keeping the previous default.
        if (StringUtils.isNotBlank(defaultPassword)) {
            this.defaultPassword = defaultPassword;
        }
    }

    /**
     * Affects getByLoginId, and through it the uniqueness checks in save and update and the login
     * check in validateByLoginId.
     */
    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public void setOrgService(IOrgService orgService) {
        this.orgService = orgService;
    }

    public IPasswordLogService getPasswordLogService() {
        return passwordLogService;
    }

    public void setPasswordLogService(IPasswordLogService passwordLogService) {
        this.passwordLogService = passwordLogService;
    }
}
