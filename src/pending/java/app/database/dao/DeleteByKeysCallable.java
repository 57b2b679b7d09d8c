/*
 * Runs the delete statement cached on BotDao with two string keys bound, inside a transaction, and
 * returns Unit rather than the number of rows removed.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByKeysCallable implements Callable {
    public final BotDao owner;
    public final String second;
    public final String third;

    public DeleteByKeysCallable(BotDao botDao, String str, String str2) {
        this.owner = botDao;
        this.second = str;
        this.third = str2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        BotDao botDao = this.owner;
        SharedSQLiteStatement statementCache = botDao.deleteByKeysCache;
        RoomDatabase database = botDao.database;
        SupportSQLiteStatement acquire = statementCache.acquire();
        // The second field binds the first placeholder and the third field binds the second,
        // matching the positional order of the cached SQL.
        acquire.bindString(1, this.second);
        acquire.bindString(2, this.third);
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
            // The statement is handed back to the cache in every case once the transaction has
            // ended.
            statementCache.release(acquire);
        }
    }
}
