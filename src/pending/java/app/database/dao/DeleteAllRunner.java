/*
 * Runs the owning AttachmentDao's shared statement once inside a transaction when called, binding
 * no arguments, then hands the statement back and returns Unit.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllRunner implements Callable {
    public final AttachmentDao owner;

    public DeleteAllRunner(AttachmentDao attachmentDao) {
        this.owner = attachmentDao;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        AttachmentDao attachmentDao = this.owner;
        SharedSQLiteStatement sharedStatement = attachmentDao.statement;
        RoomDatabase database = attachmentDao.database;
        // acquire hands out the cached compiled statement when it is free; the outer finally
        // returns it, even if the delete throws.
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Skipped when the update throws, so endTransaction then rolls the change back.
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
