/*
 * Runs the owning BotDao's cached delete statement with one string key bound at position 1, inside
 * a transaction, and returns Unit.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteCallable implements Callable {
    public final BotDao owner;
    public final String key;

    public DeleteCallable(BotDao botDao, String str) {
        this.owner = botDao;
        this.key = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        BotDao botDao = this.owner;
        // The statement comes from the dao's shared cache. Each call acquires it and releases it
        // again, so the callable may run more than once.
        SharedSQLiteStatement statementCache = botDao.deleteCache;
        RoomDatabase database = botDao.database;
        // Binding happens before the transaction opens.
        SupportSQLiteStatement acquire = statementCache.acquire();
        acquire.bindString(1, this.key);
        try {
            // Only a delete that returns normally reaches setTransactionSuccessful. Otherwise
            // endTransaction rolls back, and the statement is always released.
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            statementCache.release(acquire);
        }
    }
}
