/*
 * Runs the owner's shared delete-all statement inside one database transaction and returns
 * Kotlin's Unit, so a caller can schedule it as a Callable off the main thread.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteAllCallable implements Callable<Unit> {
    public final MessageDao2 database;

    public DeleteAllCallable(MessageDao2 database) {
        this.database = database;
    }

    @Override
    public Unit call() {
        final RoomDatabase _db = database.database;
        final SharedSQLiteStatement _stmtCache = database.deleteAllStatement;
        // The statement comes from a shared cache and must be released in the outer finally, even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = _stmtCache.acquire();
        try {
            _db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                _db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                _db.endTransaction();
            }
        } finally {
            _stmtCache.release(_stmt);
        }
    }
}
