/*
 * Deletes rows matching one string key with the owner's cached delete statement, inside a
 * transaction, as a Callable that returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class StringParamDeleteCallable implements Callable {
    public final String key;
    public final FileDao2 owner;

    public StringParamDeleteCallable(FileDao2 fileDao2, String str) {
        this.owner = fileDao2;
        this.key = str;
    }

    @Override
    public Unit call() {
        FileDao2 fileDao2 = this.owner;
        SharedSQLiteStatement sharedStatement = fileDao2.deleteByKeyStatement;
        RoomDatabase database = fileDao2.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // The key fills the statement's first placeholder; SQLite parameter indexes start at 1,
        // not 0.
        statement.bindString(1, this.key);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Returning the statement to its SharedSQLiteStatement cache lets the next acquire
            // reuse it instead of compiling a new one.
            sharedStatement.release(statement);
        }
    }
}
