/*
 * Runs the ChannelKeyDao delete statement cached for a single key, with the key bound as its only
 * parameter, inside a transaction, and returns Unit.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByKeyCallable4 implements Callable {
    public final String key;
    public final ChannelKeyDao owner;

    public DeleteByKeyCallable4(ChannelKeyDao channelKeyDao, String str) {
        this.owner = channelKeyDao;
        this.key = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelKeyDao channelKeyDao = this.owner;
        SharedSQLiteStatement statementCache = channelKeyDao.deleteByKeyCache;
        RoomDatabase database = channelKeyDao.database;
        SupportSQLiteStatement acquire = statementCache.acquire();
        acquire.bindString(1, this.key);
        try {
            database.beginTransaction();
            try {
                // The count of deleted rows is discarded, so a key that matches no row still
                // commits and returns Unit.
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Release returns the statement to the cache on both success and failure.
            statementCache.release(acquire);
        }
    }
}
