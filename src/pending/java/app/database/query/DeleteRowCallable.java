/*
 * Runs the database's shared delete statement with one bound key inside a transaction and returns
 * Kotlin's Unit once the delete has been committed.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteRowCallable implements Callable {

    public final ChatDatabase dao;
    public final String key;

    public DeleteRowCallable(ChatDatabase chatDatabase, String str) {
        this.dao = chatDatabase;
        this.key = str;
    }

    @Override
    public final Object call() {
        final ChatDatabase chatDatabase = this.dao;
        SharedSQLiteStatement deleteStatement = chatDatabase.deleteStatement;
        RoomDatabase roomDatabase = chatDatabase.db;
        final SupportSQLiteStatement acquire = deleteStatement.acquire();
        // The key fills the first placeholder, since SQLite parameter indexes start at 1.
        acquire.bindString(1, key);
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                Unit unit = Unit.INSTANCE;
                return unit;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The statement goes back to its shared holder after the transaction has ended, on
            // success or failure alike.
            deleteStatement.release(acquire);
        }
    }
}
