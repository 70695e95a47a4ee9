/*
 * Sets up one greenDAO session for the Operation table. The constructor copies the shared
 * OperationDao configuration and gives the copy an identity scope of the requested type. It then
 * builds the DAO on that copy and registers it for the Operation entity, so session-level calls on
 * Operation objects reach this DAO.
 */
package com.cyrivio.calculator;

import com.cyrivio.calculator.database.Operation;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig operationDaoConfig;

    private final OperationDao operationDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of initialising the scope on
        // the configuration in the shared map.
        operationDaoConfig = daoConfigMap.get(OperationDao.class).clone();
        operationDaoConfig.initIdentityScope(type);

        operationDao = new OperationDao(operationDaoConfig, this);

        registerDao(Operation.class, operationDao);
    }

    /**
     * Drops only the cached Operation objects of this session's identity scope; rows in the
     * database are untouched.
     */
    public void clear() {
        operationDaoConfig.clearIdentityScope();
    }

    public OperationDao getOperationDao() {
        return operationDao;
    }

}
