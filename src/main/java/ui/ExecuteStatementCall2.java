package ui;

import java.util.concurrent.Callable;

/**
 * Runs the DAO's shared statement, which takes no parameters, in its own transaction and returns
 * do_.z_2.a.
 */
public final class ExecuteStatementCall2 implements Callable {
    public final SearchDao searchDao;

    public ExecuteStatementCall2(SearchDao searchDao) {
        this.searchDao = searchDao;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        androidx.room.v_2 db = this.searchDao.db;
        androidx.room.d0_2 sharedStatement = this.searchDao.noArgStatement;
        d5.f_2 stmt = sharedStatement.a();
        do_.z_2 result;
        try {
            db.beginTransaction();
            try {
                stmt.s();
                db.setTransactionSuccessful();
                result = do_.z_2.a;
            } finally {
                db.endTransaction();
            }
        } finally {
            // This outer finally passes the statement to c() whether beginTransaction, s() or the
            // commit fails.
            sharedStatement.c(stmt);
        }
        return result;
    }
}
