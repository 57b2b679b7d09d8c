/*
 * Runs the StringUpdateDao's shared statement with one string bound to its first placeholder
 * inside a transaction and returns Unit; the string comes from the constructor.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateStringRunner implements Callable {
    public final StringUpdateDao owner;
    public final String value;

    public UpdateStringRunner(StringUpdateDao stringUpdateDao, String str) {
        this.owner = stringUpdateDao;
        this.value = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        StringUpdateDao stringUpdateDao = this.owner;
        SharedSQLiteStatement sharedStatement = stringUpdateDao.statement;
        RoomDatabase database = stringUpdateDao.database;
        // The acquired statement is handed back in the outer finally, so later calls can reuse it
        // even after a failed update.
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        acquire.bindString(1, this.value);
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Skipped on failure, letting endTransaction roll back.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(acquire);
        }
    }
}
