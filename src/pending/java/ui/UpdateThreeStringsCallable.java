/*
 * Binds workspace id, channel id and message id, in that order, to MessageDao's shared statement
 * and executes it in a transaction of its own.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

/**
 * Updates by three string values in one transaction and returns Unit.INSTANCE. All three go through
 * bindString, so none may be null.
 */
public final class UpdateThreeStringsCallable implements Callable {
    public final String workspaceId;
    public final String channelId;
    public final String messageId;
    public final MessageDao database;

    public UpdateThreeStringsCallable(MessageDao database, final String workspaceId, final String channelId, final String messageId) {
        this.database = database;
        this.workspaceId = workspaceId;
        this.channelId = channelId;
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        final SupportSQLiteStatement stmt = database.updateThreeStringsStatement.acquire();

        stmt.bindString(1, this.workspaceId);
        stmt.bindString(2, this.channelId);
        stmt.bindString(3, this.messageId);

        // The statement is bound before the transaction opens; endTransaction in the inner finally
        // runs before the statement is released in the outer one.
        try {
            database.db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Reached only if the update did not throw; otherwise endTransaction rolls the
                // change back.
                database.db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.db.endTransaction();
            }
        } finally {
            database.updateThreeStringsStatement.release(stmt);
        }
    }
}
