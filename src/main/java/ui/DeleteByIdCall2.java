package ui;

import java.util.concurrent.Callable;

/**
 * Runs the DAO's single-key statement in its own transaction, with key passed to m() at position
 * 1.
 */
public final class DeleteByIdCall2 implements Callable {
    public final String key;
    public final SearchDao searchDao;

    public DeleteByIdCall2(SearchDao searchDao, String key) {
        this.searchDao = searchDao;
        this.key = key;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        androidx.room.v_2 db = this.searchDao.db;
        androidx.room.d0_2 sharedStatement = this.searchDao.keyStatement;
        d5.f_2 stmt = sharedStatement.a();
        stmt.m(1, this.key);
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
            // This outer finally passes the statement to c() even when opening the transaction or
            // s() fails.
            sharedStatement.c(stmt);
        }
        return result;
    }
}
