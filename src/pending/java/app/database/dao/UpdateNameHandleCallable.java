/*
 * Runs the workspace DAO's pooled update statement with a name and a handle bound to it, inside a
 * transaction. The statement is taken from the pool first and given back in the outer finally,
 * after the transaction has ended.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateNameHandleCallable implements Callable {
    public final WorkspaceDao dao;
    public final String name;
    public final String handle;

    public UpdateNameHandleCallable(WorkspaceDao workspaceDao, String name, String handle) {
        this.dao = workspaceDao;
        this.name = name;
        this.handle = handle;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        WorkspaceDao workspaceDao = this.dao;
        SharedSQLiteStatement statementPool = workspaceDao.updatePool;
        RoomDatabase database = workspaceDao.database;
        SupportSQLiteStatement acquire = statementPool.acquire();
        // The name fills placeholder 1 and the handle fills placeholder 2; swapping these lines
        // would put each value in the other's place in the SQL.
        acquire.bindString(1, this.name);
        acquire.bindString(2, this.handle);
        try {
            Unit unit;
            database.beginTransaction();
            try {
                // The count of affected rows is discarded, so an update that matches no rows still
                // returns Unit.
                acquire.executeUpdateDelete();
                // This line runs only when the update did not throw; otherwise endTransaction
                // rolls it back.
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
