/*
 * Runs the delete statement cached on ChannelKeyDao with the id and string value bound, inside a
 * transaction, and returns Unit.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdCallable5 implements Callable {
    public final long id;
    public final ChannelKeyDao owner;
    public final String value;

    public DeleteByIdCallable5(long j, ChannelKeyDao channelKeyDao, String str) {
        this.id = j;
        this.owner = channelKeyDao;
        this.value = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelKeyDao channelKeyDao = this.owner;
        SharedSQLiteStatement statementCache = channelKeyDao.deleteCache;
        RoomDatabase database = channelKeyDao.database;
        // Parameters are 1-based: the id fills the first placeholder and the value the second, so
        // their order must match the cached SQL.
        SupportSQLiteStatement acquire = statementCache.acquire();
        acquire.bindLong(1, this.id);
        acquire.bindString(2, this.value);
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // The statement goes back to the cache even when the delete throws, so later calls can
            // acquire it again.
            statementCache.release(acquire);
        }
    }
}
