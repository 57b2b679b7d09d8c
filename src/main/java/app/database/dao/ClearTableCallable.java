package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the statement from clearPool inside its own transaction, with nothing passed to it first.
 */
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
        a4.f_2 acquire = statementPool.acquire();
        // The outer finally releases the statement after endTransaction, even when r() or the
        // commit throws.
        try {
            oo.b0_2 unit;
            database.beginTransaction();
            try {
                acquire.r();
                database.setTransactionSuccessful();
                unit = oo.b0_2.a;
                return unit;
            } finally {
                database.endTransaction();
            }
        } finally {
            statementPool.release(acquire);
        }
    }
}
