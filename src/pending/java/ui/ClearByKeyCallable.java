/*
 * Runs the DAO's shared clearAllStatement with one bound key inside a transaction and returns
 * Unit. The pooled statement is acquired and bound before the transaction starts.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ClearByKeyCallable implements Callable {
    public final String key;
    public final UserDao dao;

    public ClearByKeyCallable(UserDao userDao, String str) {
        this.dao = userDao;
        this.key = str;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement stmt = this.dao.clearAllStatement.acquire();
        stmt.bindString(1, this.key);
        try {
            this.dao.__db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Without this mark, endTransaction rolls the delete back.
                this.dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            // The outer finally hands the statement back to the pool even when the update or the
            // commit throws.
            this.dao.clearAllStatement.release(stmt);
        }
    }
}
