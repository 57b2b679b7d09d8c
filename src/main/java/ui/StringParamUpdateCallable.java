package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import d5.f_2;
import do_.z_2;

import java.util.concurrent.Callable;

/**
 * Runs the shared update-by-key statement for one key inside a transaction. The statement is
 * acquired once per call and handed back afterwards.
 */
public final class StringParamUpdateCallable implements Callable {
    public final String key;
    public final KeyedUpdateDao owner;

    public StringParamUpdateCallable(KeyedUpdateDao keyedUpdateDao, String str) {
        this.owner = keyedUpdateDao;
        this.key = str;
    }

    @Override
    public z_2 call() {
        KeyedUpdateDao keyedUpdateDao = this.owner;
        SharedSQLiteStatement sharedStatement = keyedUpdateDao.updateByKeyStatement;
        RoomDatabase database = keyedUpdateDao.database;
        f_2 statement = sharedStatement.acquire();
        statement.m(1, this.key);
        try {
            database.beginTransaction();
            try {
                statement.s();
                // Without this line, endTransaction rolls the update back.
                database.setTransactionSuccessful();
                return z_2.a;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Runs whether the transaction committed or rolled back, so the shared statement
            // always returns to its cache.
            sharedStatement.release(statement);
        }
    }
}
