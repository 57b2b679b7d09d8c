/*
 * Supplies SQL deleting the reactions of one channel; callers bind workspaceId at index 1 and
 * channelId at index 2.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class DeleteChannelReactionsStatement extends SharedSQLiteStatement {
    protected DeleteChannelReactionsStatement() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM message_reaction WHERE workspaceId=? AND channelId=?";
    }
}
