package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

/**
 * Runs the shared update statement for one key and timestamp in its own transaction. It always
 * returns Unit.INSTANCE, not the number of rows changed.
 */
public final class UpdateWithTimestampCallable implements Callable {
    public final String key;
    public final long timestamp;
    public final MessageDao database;

    public UpdateWithTimestampCallable(MessageDao database, final String value, final long timestamp) {
        this.database = database;
        this.key = value;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        final SupportSQLiteStatement stmt = database.updateWithTimestampStatement.acquire();
        // bindString has no null branch here, so key must not be null.
        stmt.bindString(1, this.key);
        stmt.bindLong(2, this.timestamp);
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
            // The release sits in the outer finally, so the shared statement is freed even when
            // the update or the commit throws.
            database.updateWithTimestampStatement.release(stmt);
        }
    }
}
