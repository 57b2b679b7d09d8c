/*
 * Runs the search DAO's shared one-parameter statement with the given key inside a transaction and
 * returns Unit.INSTANCE; the affected-row count from the update is discarded.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdCall2 implements Callable {
    public final String key;
    public final SearchDao searchDao;

    public DeleteByIdCall2(SearchDao searchDao, String key) {
        this.searchDao = searchDao;
        this.key = key;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase db = this.searchDao.db;
        SharedSQLiteStatement sharedStatement = this.searchDao.keyStatement;
        // acquire hands out the DAO's compiled statement; the outer finally gives it back through
        // release even when the transaction fails, so later calls can reuse it.
        SupportSQLiteStatement stmt = sharedStatement.acquire();
        stmt.bindString(1, this.key);
        Unit result;
        try {
            db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            sharedStatement.release(stmt);
        }
        return result;
    }
}
