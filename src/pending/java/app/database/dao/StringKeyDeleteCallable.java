/*
 * Runs StringUpdateDao's shared delete statement with a single string key bound to its only
 * parameter. The delete runs inside a transaction, and Unit is returned once it commits.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StringKeyDeleteCallable implements Callable {
    public final StringUpdateDao dao;
    public final String key;

    public StringKeyDeleteCallable(StringUpdateDao stringUpdateDao, String str) {
        this.dao = stringUpdateDao;
        this.key = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        StringUpdateDao dao = this.dao;
        SharedSQLiteStatement deleteStatement = dao.deleteStatement;
        RoomDatabase database = dao.database;
        // The acquired statement goes back to the DAO through release in the outer finally, on
        // success and on failure alike.
        SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindString(1, this.key);
        Unit result;
        try {
            database.beginTransaction();
            try {
                // An exception here skips setTransactionSuccessful, so endTransaction ends the
                // transaction without the delete taking effect.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }
        return result;
    }
}
