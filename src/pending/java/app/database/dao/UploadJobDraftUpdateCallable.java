/*
 * Callable that binds one string to the DAO's shared update statement, runs it in a transaction
 * and returns Unit, discarding the affected-row count.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UploadJobDraftUpdateCallable implements Callable<Unit> {
    public final UploadJobDao dao;
    public final String draftMessageId;

    public UploadJobDraftUpdateCallable(UploadJobDao uploadJobDao, String str) {
        this.dao = uploadJobDao;
        this.draftMessageId = str;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement sqliteStatementAcquire = this.dao.updateStatement.acquire();
        sqliteStatementAcquire.bindString(1, this.draftMessageId);
        try {
            // The update commits only if executeUpdateDelete returns normally. If it throws,
            // setTransactionSuccessful is skipped so endTransaction rolls back, and the statement
            // is still released by the outer finally.
            this.dao.database.beginTransaction();
            try {
                sqliteStatementAcquire.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.updateStatement.release(sqliteStatementAcquire);
        }
    }
}
