/*
 * Deletes by id through the workspace DAO's pooled delete statement. It binds the id, runs the
 * statement inside a transaction, and gives the statement back to the pool in the outer finally
 * after the transaction ends.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteChannelCallable implements Callable {
    public final WorkspaceDao dao;
    public final String id;

    public DeleteChannelCallable(WorkspaceDao workspaceDao, String id) {
        this.dao = workspaceDao;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        WorkspaceDao workspaceDao = this.dao;
        SharedSQLiteStatement statementPool = workspaceDao.deletePool;
        RoomDatabase database = workspaceDao.database;
        SupportSQLiteStatement acquire = statementPool.acquire();
        // Placeholder indexes start at 1, so the id fills the statement's first placeholder.
        acquire.bindString(1, this.id);
        try {
            Unit unit;
            database.beginTransaction();
            try {
                // The count of affected rows is discarded, so an id that matches no row is not
                // treated as an error.
                acquire.executeUpdateDelete();
                // This line runs only when the delete did not throw; otherwise endTransaction
                // rolls the delete back.
                database.setTransactionSuccessful();
                unit = Unit.INSTANCE;
                return unit;
            } finally {
                database.endTransaction();
            }
        } finally {
            // The statement is released even when the transaction fails, so the pool can hand it
            // out again.
            statementPool.release(acquire);
        }
    }
}
