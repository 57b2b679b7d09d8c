/*
 * Deletes rows matching an id with the dao's shared delete statement. The id is bound to the first
 * placeholder and the delete runs inside its own transaction. The method returns Unit.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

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
        // The shared statement is bound before the try, and the outer finally returns it to the
        // pool even when the delete throws.
        SupportSQLiteStatement acquire = statementPool.acquire();
        acquire.bindLong(1, this.id);
        try {
            Unit unit;
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Reached only if executeUpdateDelete does not throw; otherwise endTransaction
                // runs without a successful mark and the delete is not committed.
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
