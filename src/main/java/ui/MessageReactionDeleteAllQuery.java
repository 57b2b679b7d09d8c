/*
 * Deletes every message_reaction row and binds no parameters, so an acquired statement can be
 * executed again as is.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class MessageReactionDeleteAllQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM message_reaction";
    }

    protected MessageReactionDeleteAllQuery() {
        super(null);
    }
}
