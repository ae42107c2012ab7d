package com.melmevex.zxx.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.melmevex.zxx.ui.search.bean.KeyWordBean;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig keyWordBeanDaoConfig;

    private final KeyWordBeanDao keyWordBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        keyWordBeanDaoConfig = daoConfigMap.get(KeyWordBeanDao.class).clone();
        keyWordBeanDaoConfig.initIdentityScope(type);

        keyWordBeanDao = new KeyWordBeanDao(keyWordBeanDaoConfig, this);

        registerDao(KeyWordBean.class, keyWordBeanDao);
    }

    public KeyWordBeanDao getKeyWordBeanDao() {
        return keyWordBeanDao;
    }

}
