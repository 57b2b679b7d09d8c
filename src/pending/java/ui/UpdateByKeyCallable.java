/*
 * Executes the PendingDeleteDao's shared update/delete statement with the key bound to parameter 1
 * inside a transaction, then returns Unit. Acquire and release bracket the whole call, so the
 * shared statement goes back to the DAO on every outcome.
 */
package ui;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class UpdateByKeyCallable implements Callable {
    public final PendingDeleteDao dao;
    public final String key;

    public UpdateByKeyCallable(PendingDeleteDao pendingDeleteDao, String key) {
        this.dao = pendingDeleteDao;
        this.key = key;
    }

    @Override
    public final Object call() {
        RoomDatabase db = this.dao.db;
        SharedSQLiteStatement sharedStatement = this.dao.updateByKeyStatement;
        SupportSQLiteStatement supportStatement = sharedStatement.acquire();
        // Binding happens before beginTransaction; the key remains bound until the statement is
        // released below.
        supportStatement.bindString(1, this.key);
        Unit result;
        try {
            db.beginTransaction();
            try {
                // The number of rows changed is not returned, so callers cannot tell whether any
                // row matched the key.
                supportStatement.executeUpdateDelete();
                db.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            // The transaction has already ended in the inner finally, committing or rolling back.
            // Releasing last lets the next caller acquire the statement even after a failure.
            sharedStatement.release(supportStatement);
        }
        return result;
    }
}
