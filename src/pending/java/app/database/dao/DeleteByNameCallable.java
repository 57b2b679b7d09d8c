/*
 * Deletes channel-key rows that match a name. It takes the DAO's pooled statement, binds the name,
 * runs the statement inside a transaction, and gives the statement back to the pool in the outer
 * finally after the transaction ends.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByNameCallable implements Callable {
    public final ChannelKeyDao dao;
    public final String name;

    public DeleteByNameCallable(ChannelKeyDao channelKeyDao, String name) {
        this.dao = channelKeyDao;
        this.name = name;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelKeyDao channelKeyDao = this.dao;
        SharedSQLiteStatement statementPool = channelKeyDao.namePool;
        RoomDatabase database = channelKeyDao.database;
        SupportSQLiteStatement acquire = statementPool.acquire();
        // Placeholder indexes start at 1, so the name fills the statement's first placeholder.
        acquire.bindString(1, this.name);
        try {
            Unit unit;
            database.beginTransaction();
            try {
                // The count of affected rows is discarded, so a name that matches no row is not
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
