package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the statement from updatePool inside its own transaction.
 */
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
        a4.f_2 acquire = statementPool.acquire();
        // name goes at index 1 and handle at index 2. Swapping these calls swaps what each index
        // receives.
        acquire.n(1, this.name);
        acquire.n(2, this.handle);
        // The outer finally releases the statement after endTransaction, on success or failure.
        try {
            oo.b0_2 unit;
            database.beginTransaction();
            try {
                acquire.r();
                database.setTransactionSuccessful();
                unit = oo.b0_2.a;
                return unit;
            } finally {
                database.endTransaction();
            }
        } finally {
            statementPool.release(acquire);
        }
    }
}
