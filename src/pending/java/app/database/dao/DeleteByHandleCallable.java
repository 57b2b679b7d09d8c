/*
 * Deletes channel-key rows that match a handle. It takes the DAO's pooled statement, binds the
 * handle, runs the statement inside a transaction, and gives the statement back to the pool in the
 * outer finally after the transaction ends.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByHandleCallable implements Callable {
    public final ChannelKeyDao dao;
    public final String handle;

    public DeleteByHandleCallable(ChannelKeyDao channelKeyDao, String handle) {
        this.dao = channelKeyDao;
        this.handle = handle;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelKeyDao channelKeyDao = this.dao;
        SharedSQLiteStatement statementPool = channelKeyDao.handlePool;
        RoomDatabase database = channelKeyDao.database;
        SupportSQLiteStatement acquire = statementPool.acquire();
        // Placeholder indexes start at 1, so the handle fills the statement's first placeholder.
        acquire.bindString(1, this.handle);
        try {
            Unit unit;
            database.beginTransaction();
            try {
                // The count of affected rows is discarded, so a handle that matches no row is not
                // treated as an error.
                acquire.executeUpdateDelete();
                // This line runs only when the delete did not throw; otherwise endTransaction
                // rolls the delete back.
                database.setTransactionSuccessful();
                unit = Unit.INSTANCE;
                return unit;
            } finally {
                database.endTransaction();
            }
        } finally {
            // The statement is released even when the transaction fails, so the pool can hand it
            // out again.
            statementPool.release(acquire);
        }
    }
}
