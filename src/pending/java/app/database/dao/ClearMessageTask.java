/*
 * Executes the DAO's shared clearMessagesSync statement for one conversation id in a transaction
 * of its own. The acquired statement is released in a finally block, so it goes back to the DAO
 * whether the update succeeds or throws.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ClearMessageTask implements Callable<Unit> {
    public final ProfileLoaderDao repo;
    public final String key;


    public ClearMessageTask(ProfileLoaderDao repo, String conversationId) {
        super();
        this.repo = repo;
        this.key = conversationId;
    }

    @Override public final Unit call() {
        SharedSQLiteStatement statement = this.repo.clearMessagesSync;
        RoomDatabase db = this.repo.__db;
        SupportSQLiteStatement stmt = statement.acquire();
        stmt.bindString(1, this.key);

        Unit callResult;
        try {
            db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
                // callResult is set only after the update succeeds; when executeUpdateDelete
                // throws, the exception leaves call, so the variable is never read unset.
                callResult = Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            // Release happens after the transaction has ended, on both the normal and the
            // exceptional path.
            statement.release(stmt);
        }

        return callResult;
    }
}
