/*
 * Runs the update statement cached on MessageDao with three strings bound in order, inside a
 * transaction, and returns Unit without the changed-row count.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateByKeysCallable implements Callable {
    public final MessageDao owner;
    public final String second;
    public final String third;
    public final String value;

    public UpdateByKeysCallable(MessageDao messageDao, String str, String str2, String str3) {
        this.owner = messageDao;
        this.second = str;
        this.third = str2;
        this.value = str3;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao messageDao = this.owner;
        SharedSQLiteStatement statementCache = messageDao.updateByKeysCache;
        RoomDatabase database = messageDao.database;
        SupportSQLiteStatement acquire = statementCache.acquire();
        // Positions follow the cached SQL: second binds 1, third binds 2 and value binds 3, so
        // reordering the fields would pair each string with a different placeholder.
        acquire.bindString(1, this.second);
        acquire.bindString(2, this.third);
        acquire.bindString(3, this.value);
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
            // The statement is released after the transaction ends, on both success and failure.
            statementCache.release(acquire);
        }
    }
}
