package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

/**
 * Runs ChannelDao's shared update-by-name statement in its own transaction and returns Unit.INSTANCE. The
 * name is bound with bindString, so it must not be null.
 */
public final class UpdateByNameCallable implements Callable {
    public final String name;
    public final ChannelDao database;

    public UpdateByNameCallable(ChannelDao database, final String name) {
        this.database = database;
        this.name = name;
    }

    @Override
    public final Object call() {
        final SupportSQLiteStatement stmt = database.updateByNameStatement.acquire();
        stmt.bindString(1, this.name);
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
            // Released in the outer finally, so a failed update still frees the shared statement.
            database.updateByNameStatement.release(stmt);
        }
    }
}
