package app.database.dao;

import app.sqlite.f_2;
import androidx.room.a0_2;
import androidx.room.i0_2;
import java.util.concurrent.Callable;
import oo.b0_2;

/**
 * Runs the delete on the statement owned by MessageDao; userId and workspaceId fill positions 1
 * and 2 in that order. The result is always b0_2.a.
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
        i0_2 sharedStatement = messageDao.statement;
        a0_2 database = messageDao.database;
        f_2 sqliteStatementAcquire = sharedStatement.a();
        sqliteStatementAcquire.n(1, this.userId);
        sqliteStatementAcquire.M(2, this.workspaceId);
        // The outer finally hands the statement back to sharedStatement even when beginTransaction
        // or execution throws.
        try {
            database.beginTransaction();
            try {
                sqliteStatementAcquire.r();
                database.setTransactionSuccessful();
                return b0_2.a;
            } finally {
                // endTransaction runs on every path; without setTransactionSuccessful above it,
                // the delete is not kept.
                database.endTransaction();
            }
        } finally {
            sharedStatement.c(sqliteStatementAcquire);
        }
    }
}
