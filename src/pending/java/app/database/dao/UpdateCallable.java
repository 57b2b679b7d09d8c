/*
 * Runs one cached update statement for the message DAO inside a transaction, binding two strings
 * and a timestamp, and returns Unit. The statement is borrowed from the DAO's shared statement
 * cache and handed back when call() ends.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateCallable implements Callable {
    public final MessageDao owner;
    public final String second;
    public final long timestamp;
    public final String third;

    public UpdateCallable(MessageDao messageDao, String str, String str2, long j) {
        this.owner = messageDao;
        this.second = str;
        this.third = str2;
        this.timestamp = j;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao messageDao = this.owner;
        SharedSQLiteStatement statementCache = messageDao.updateCache;
        RoomDatabase database = messageDao.database;
        // Binding is by position: second goes to placeholder 1, third to 2 and timestamp to 3. The
        // constructor takes str before str2, so swapping those arguments would put each value in
        // the other's placeholder.
        SupportSQLiteStatement acquire = statementCache.acquire();
        acquire.bindString(1, this.second);
        acquire.bindString(2, this.third);
        acquire.bindLong(3, this.timestamp);
        try {
            database.beginTransaction();
            try {
                // endTransaction commits only if setTransactionSuccessful has run. If
                // executeUpdateDelete throws, the transaction rolls back, and the outer finally
                // still releases the statement.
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
