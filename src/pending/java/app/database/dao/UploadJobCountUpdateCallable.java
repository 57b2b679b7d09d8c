package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Callable that binds two integers to the DAO's shared update statement, runs it in a transaction
 * and returns the number of rows changed.
 */
public final class UploadJobCountUpdateCallable implements Callable<Integer> {
    public final ConversationDao dao;
    public final int draftMessageId;
    public final int pendingCount;

    public UploadJobCountUpdateCallable(ConversationDao conversationDao, int i10, int i11) {
        this.dao = conversationDao;
        this.draftMessageId = i10;
        this.pendingCount = i11;
    }

    @Override
    public Integer call() {
        SupportSQLiteStatement sqliteStatementAcquire = this.dao.updateStatement.acquire();
        sqliteStatementAcquire.bindLong(1, this.draftMessageId);
        sqliteStatementAcquire.bindLong(2, this.pendingCount);
        // The outer finally hands the acquired statement back to the shared holder whether the
        // update commits or throws, so later calls can reuse it.
        try {
            this.dao.database.beginTransaction();
            try {
                Integer numValueOf = Integer.valueOf(sqliteStatementAcquire.executeUpdateDelete());
                // Without setTransactionSuccessful, endTransaction would roll the update back and
                // the returned count would not be persisted.
                this.dao.database.setTransactionSuccessful();
                return numValueOf;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.updateStatement.release(sqliteStatementAcquire);
        }
    }
}
