/*
 * Runs the owner's cached update-by-key statement with one string argument inside a transaction,
 * as a Callable that returns Unit for the caller to schedule.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class StringParamUpdateCallable implements Callable {
    public final String key;
    public final KeyedUpdateDao owner;

    public StringParamUpdateCallable(KeyedUpdateDao keyedUpdateDao, String str) {
        this.owner = keyedUpdateDao;
        this.key = str;
    }

    @Override
    public Unit call() {
        KeyedUpdateDao keyedUpdateDao = this.owner;
        SharedSQLiteStatement sharedStatement = keyedUpdateDao.updateByKeyStatement;
        RoomDatabase database = keyedUpdateDao.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // Binding happens right after acquire and before the transaction opens, so the key is in
        // place when executeUpdateDelete runs.
        statement.bindString(1, this.key);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this call endTransaction would roll the update back; it is reached only
                // when executeUpdateDelete returns normally.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }
}
