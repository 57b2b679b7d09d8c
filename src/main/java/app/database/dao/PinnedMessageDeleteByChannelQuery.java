/*
 * Supplies the SQL for a reusable delete statement that removes every pinned_messages row matching
 * both a channel id and a workspace id.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class PinnedMessageDeleteByChannelQuery extends SharedSQLiteStatement {
    protected PinnedMessageDeleteByChannelQuery() {
        super(null);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM pinned_messages WHERE channelId=? AND workspaceId = ?";
    }
}
