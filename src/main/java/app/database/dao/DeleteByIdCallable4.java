package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the statement from deletePool with id at index 1 inside its own transaction, then hands the
 * statement back to the pool.
 */
public final class DeleteByIdCallable4 implements Callable {
    public final ChannelKeyDao dao;
    public final long id;

    public DeleteByIdCallable4(ChannelKeyDao channelKeyDao, long id) {
        this.dao = channelKeyDao;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelKeyDao channelKeyDao = this.dao;
        SharedSQLiteStatement statementPool = channelKeyDao.deletePool;
        RoomDatabase database = channelKeyDao.database;
        a4.f_2 acquire = statementPool.acquire();
        acquire.M(1, this.id);
        // The outer finally releases the statement only after endTransaction, whether the
        // transaction committed or rolled back.
        try {
            oo.b0_2 unit;
            database.beginTransaction();
            try {
                acquire.r();
                // Not reached when r() throws, so endTransaction rolls the delete back.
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
