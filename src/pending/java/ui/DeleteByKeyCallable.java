/*
 * Runs the file DAO's shared prepared statement as an update or delete with one key bound, inside
 * a transaction, and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByKeyCallable implements Callable {
    public final FileDao_Impl dao;
    public final String key;

    public DeleteByKeyCallable(FileDao_Impl dao, String key) {
        this.dao = dao;
        this.key = key;
    }

    @Override
    public final Object call() {
        FileDao_Impl dao = this.dao;
        SharedSQLiteStatement preparedStatement = dao.preparedStatement;
        RoomDatabase db = dao.db;
        // acquire hands out the DAO's shared statement; the outer finally gives it back with
        // release even when the statement or the transaction throws.
        SupportSQLiteStatement _stmt = preparedStatement.acquire();
        // The key fills the statement's first parameter.
        _stmt.bindString(1, key);
        Unit result;
        try {
            db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Success is marked only after the statement runs, so an exception skips the mark
                // and endTransaction does not commit.
                db.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            preparedStatement.release(_stmt);
        }
        return result;
    }
}
