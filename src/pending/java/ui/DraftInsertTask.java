/*
 * Runs the CounterDao's shared updateStatement with localId, count and workspaceId bound to
 * placeholders one to three, inside one transaction, and returns Unit. On failure the transaction
 * ends unmarked and the statement is released before the error is rethrown.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DraftInsertTask implements Callable {
    public final CounterDao dao;
    public final String localId;
    public final int count;
    public final String workspaceId;

    public DraftInsertTask(CounterDao dao, String localId, int count, String workspaceId) {
        this.dao = dao;
        this.localId = localId;
        this.count = count;
        this.workspaceId = workspaceId;
    }

    @Override
    public final Object call() {
        CounterDao dao = this.dao;
        SharedSQLiteStatement sharedStatement = dao.updateStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String localId = this.localId;
        // A null localId is bound as SQL NULL through bindNull instead of going to bindString.
        if (localId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, localId);
        }
        // The int count is widened to long because bindLong is the only integer binder.
        statement.bindLong(2, (long) this.count);
        statement.bindString(3, this.workspaceId);
        try {
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
                // Ending the transaction before releasing keeps the statement from going back to
                // the pool while its transaction is still open.
                db.endTransaction();
                sharedStatement.release(statement);
                return Unit.INSTANCE;
            } catch (Throwable error) {
                db.endTransaction();
                throw error;
            }
        } catch (Throwable error) {
            sharedStatement.release(statement);
            throw error;
        }
    }
}
