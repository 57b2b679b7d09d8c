/*
 * Executes the DAO's shared clearUserSync statement for one user id, wrapped in a transaction. The
 * statement is acquired and bound first, then returned to the DAO in the outer finally block after
 * the transaction closes.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ClearUserTask implements Callable<Unit> {
    public final DraftDao2 dao;
    public final String userId;

    public ClearUserTask(DraftDao2 draftDao, String str) {
        this.dao = draftDao;
        this.userId = str;
    }

    @Override
    public final Unit call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.clearUserSync;
        RoomDatabase database = this.dao.__db;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // The user id fills position 1, which must be the first placeholder of the DAO's
        // statement.
        acquire.bindString(1, this.userId);

        try {
            database.beginTransaction();

            try {
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                // Returning inside the try still runs both finally blocks, ending the transaction
                // first and then releasing the statement.
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(acquire);
        }
    }
}
