/*
 * Runs the channel-key DAO's pooled clearing statement inside a transaction and returns Unit. The
 * statement is taken from the shared pool first and given back in the outer finally, after the
 * transaction has ended.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class ClearTableCallable implements Callable {
    public final ChannelKeyDao dao;

    public ClearTableCallable(ChannelKeyDao channelKeyDao) {
        this.dao = channelKeyDao;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelKeyDao channelKeyDao = this.dao;
        SharedSQLiteStatement statementPool = channelKeyDao.clearPool;
        RoomDatabase database = channelKeyDao.database;
        // The pool hands out a compiled statement that other calls share, so the outer finally
        // must release it on every path, including when the update throws.
        SupportSQLiteStatement acquire = statementPool.acquire();
        try {
            Unit unit;
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Success is marked only once executeUpdateDelete has returned, so an exception
                // makes endTransaction roll the change back.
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
