/*
 * Runs ChannelDao's pooled one-parameter update/delete statement inside a transaction, with key
 * bound as its only argument. It returns Unit so Kotlin callers get a value.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByKeyCallable2 implements Callable {
    public final ChannelDao dao;
    public final String key;

    public DeleteByKeyCallable2(ChannelDao channelDao, String str) {
        this.dao = channelDao;
        this.key = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelDao channelDao = this.dao;
        SharedSQLiteStatement statementPool = channelDao.statementPool;
        RoomDatabase dBUtil = channelDao.db;
        // The acquired statement stays checked out of the pool until released; the outer finally
        // returns it even when the transaction throws.
        SupportSQLiteStatement acquire = statementPool.acquire();
        acquire.bindString(1, this.key);
        try {
            dBUtil.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Reached only after the statement has run, so an exception skips it and
                // endTransaction rolls the change back.
                dBUtil.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                dBUtil.endTransaction();
            }
        } finally {
            statementPool.release(acquire);
        }
    }
}
