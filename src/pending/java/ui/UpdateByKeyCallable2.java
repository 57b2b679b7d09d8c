/*
 * Binds one key to UserDao's shared statement and executes it inside a transaction that is marked
 * successful only if the update does not throw.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

/**
 * Runs UserDao's shared update-by-key statement in its own transaction. The result is always
 * Unit.INSTANCE, whatever number of rows changed.
 */
public final class UpdateByKeyCallable2 implements Callable {
    public final String key;
    public final UserDao database;

    public UpdateByKeyCallable2(UserDao database, final String key) {
        this.database = database;
        this.key = key;
    }

    @Override
    public final Object call() {
        final SupportSQLiteStatement stmt = database.updateByKeyStatement.acquire();
        stmt.bindString(1, key);
        try {
            database.db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.db.endTransaction();
            }
        } finally {
            // Returned to the DAO after the transaction ends, whether the update succeeded or
            // threw, so the next call can acquire it.
            database.updateByKeyStatement.release(stmt);
        }
    }
}
