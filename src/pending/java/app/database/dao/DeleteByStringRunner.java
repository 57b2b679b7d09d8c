/*
 * Executes the DraftDao's shared statement with one string argument inside a transaction and
 * returns Unit; the argument is fixed at construction, so each instance performs one specific
 * delete.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByStringRunner implements Callable {
    public final DraftDao owner;
    public final String value;

    public DeleteByStringRunner(DraftDao draftDao, String str) {
        this.owner = draftDao;
        this.value = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        DraftDao draftDao = this.owner;
        SharedSQLiteStatement sharedStatement = draftDao.statement;
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        // Fills the statement's first placeholder; positions count from 1, as SQLite requires.
        acquire.bindString(1, this.value);
        RoomDatabase database = draftDao.database;
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Only reached if the delete succeeded; otherwise endTransaction discards the
                // change.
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
