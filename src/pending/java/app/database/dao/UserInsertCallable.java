/*
 * Writes one user row through the message DAO's pooled insert statement. All six values are bound
 * in placeholder order, the statement runs inside a transaction, and it is given back to the pool
 * in the outer finally after the transaction ends.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UserInsertCallable implements Callable {
    public final MessageDao dao;
    public final String description;
    public final String handle;
    public final String id;
    public final String name;
    /**
     * Bound as a 64-bit integer rather than as text, unlike every other value here.
     */
    public final long timestamp;
    public final String workspaceId;

    /**
     * The constructor's parameter order, which puts timestamp between handle and workspaceId,
     * differs from the field declaration order, so callers must pass arguments by this signature.
     */
    public UserInsertCallable(MessageDao messageDao, String id, String name, String handle, long timestamp, String workspaceId, String description) {
        this.dao = messageDao;
        this.id = id;
        this.name = name;
        this.handle = handle;
        this.timestamp = timestamp;
        this.workspaceId = workspaceId;
        this.description = description;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao messageDao = this.dao;
        SharedSQLiteStatement statementPool = messageDao.insertPool;
        RoomDatabase database = messageDao.database;
        SupportSQLiteStatement acquire = statementPool.acquire();
        // Placeholders take id 1, name 2, handle 3, timestamp 4, workspaceId 5 and description 6;
        // this order, not the field order, must match the SQL.
        acquire.bindString(1, this.id);
        acquire.bindString(2, this.name);
        acquire.bindString(3, this.handle);
        acquire.bindLong(4, this.timestamp);
        acquire.bindString(5, this.workspaceId);
        acquire.bindString(6, this.description);
        try {
            Unit unit;
            database.beginTransaction();
            try {
                // The statement runs through executeUpdateDelete, so no new row id is returned and
                // the affected count is discarded.
                acquire.executeUpdateDelete();
                // This line runs only when the write did not throw; otherwise endTransaction rolls
                // it back.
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
