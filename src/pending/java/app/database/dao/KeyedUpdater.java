/*
 * Runs the DAO's shared statement inside a Room transaction, with the given key bound to its first
 * placeholder, and returns Kotlin's Unit.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class KeyedUpdater implements Callable {
    public final ReactionDaoImpl dao;
    public final String key;

    public KeyedUpdater(ReactionDaoImpl dao, String key) {
        this.dao = dao;
        this.key = key;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement sharedStatement = this.dao.__preparedStmtOfDeleteReactionsForMessage;
        RoomDatabase roomDatabase = this.dao.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindString(1, this.key);
        // The outer try releases the statement whatever happens in the transaction, so the shared
        // statement is not left held after a failed update.
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Reached only if the update ran without throwing; otherwise endTransaction rolls
                // it back.
                roomDatabase.setTransactionSuccessful();
                Unit unit = Unit.INSTANCE;
                return unit;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }
}
