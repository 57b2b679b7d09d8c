package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the statement from updateNamePool inside its own transaction.
 */
public final class UpdateUserNameCallable implements Callable {
    public final MessageDao dao;
    public final String id;
    public final String name;

    public UpdateUserNameCallable(MessageDao messageDao, String id, String name) {
        this.dao = messageDao;
        this.id = id;
        this.name = name;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao messageDao = this.dao;
        SharedSQLiteStatement statementPool = messageDao.updateNamePool;
        RoomDatabase database = messageDao.database;
        a4.f_2 acquire = statementPool.acquire();
        // id goes at index 1 and name at index 2. Swapping these calls swaps what each index
        // receives.
        acquire.n(1, this.id);
        acquire.n(2, this.name);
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
