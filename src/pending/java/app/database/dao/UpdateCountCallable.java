/*
 * Runs the update statement cached on ChannelKeyDao with a nullable id and two strings bound,
 * inside a transaction, and returns the number of rows changed as an Integer.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateCountCallable implements Callable {
    public final ChannelKeyDao owner;
    public final Long id;
    public final String name;
    public final String value;

    public UpdateCountCallable(ChannelKeyDao channelKeyDao, Long l, String str, String str2) {
        this.owner = channelKeyDao;
        this.id = l;
        this.name = str;
        this.value = str2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelKeyDao channelKeyDao = this.owner;
        SharedSQLiteStatement statementCache = channelKeyDao.updateCache;
        RoomDatabase database = channelKeyDao.database;
        SupportSQLiteStatement acquire = statementCache.acquire();
        // A null id binds SQL NULL to the first placeholder instead of being unboxed, which would
        // throw NullPointerException.
        if (this.id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, this.id.longValue());
        }
        acquire.bindString(2, this.name);
        acquire.bindString(3, this.value);
        try {
            database.beginTransaction();
            try {
                // The count is boxed before committing. For example, 0 means no row matched, yet
                // the transaction still commits.
                Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                database.setTransactionSuccessful();
                return valueOf;
            } finally {
                database.endTransaction();
            }
        } finally {
            // The statement returns to the cache whether or not the update succeeds.
            statementCache.release(acquire);
        }
    }
}
