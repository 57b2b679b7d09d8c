/*
 * Callable that runs the owning MessageDao's shared user_details delete inside a Room transaction.
 * Its result is returned only after the transaction has ended and the statement has been released.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Runs the delete on the statement owned by MessageDao; userId and workspaceId fill positions 1
 * and 2 in that order. The result is always Unit.INSTANCE.
 */
public final class DeleteUserDetailsCallable implements Callable {
    public final MessageDao owner;
    public final String userId;
    public final long workspaceId;

    public DeleteUserDetailsCallable(MessageDao messageDao, String str, long j) {
        this.owner = messageDao;
        this.userId = str;
        this.workspaceId = j;
    }

    @Override
    public final Object call() {
        MessageDao messageDao = this.owner;
        // The statement and database are read from the owner when call runs, not when this object
        // is built.
        SharedSQLiteStatement sharedStatement = messageDao.statement;
        RoomDatabase database = messageDao.database;
        // acquire hands out the shared compiled statement, and the outer finally releases it
        // whether the transaction commits or throws.
        SupportSQLiteStatement sqliteStatementAcquire = sharedStatement.acquire();
        sqliteStatementAcquire.bindString(1, this.userId);
        sqliteStatementAcquire.bindLong(2, this.workspaceId);
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so
            // endTransaction rolls the delete back before the exception leaves.
            database.beginTransaction();
            try {
                sqliteStatementAcquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(sqliteStatementAcquire);
        }
    }
}
