/*
 * Deletes by id through the message DAO's pooled statement. It binds the id, runs the statement
 * inside a transaction, and gives the statement back to the pool in the outer finally after the
 * transaction ends.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UserDeleteByIdCallable implements Callable {
    public final MessageDao dao;
    public final String id;

    public UserDeleteByIdCallable(MessageDao messageDao, String id) {
        this.dao = messageDao;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao messageDao = this.dao;
        SharedSQLiteStatement statementPool = messageDao.deleteByIdPool;
        RoomDatabase database = messageDao.database;
        SupportSQLiteStatement acquire = statementPool.acquire();
        // Placeholder indexes start at 1, so the id fills the statement's first placeholder.
        acquire.bindString(1, this.id);
        try {
            Unit unit;
            database.beginTransaction();
            try {
                // The count of affected rows is discarded, so an id that matches no row still
                // returns Unit.
                acquire.executeUpdateDelete();
                // This line runs only when the delete did not throw; otherwise endTransaction
                // rolls it back.
                database.setTransactionSuccessful();
                unit = Unit.INSTANCE;
                return unit;
            } finally {
                database.endTransaction();
            }
        } finally {
            statementPool.release(acquire);
        }
    }
}
