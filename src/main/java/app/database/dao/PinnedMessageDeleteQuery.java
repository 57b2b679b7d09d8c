/*
 * Supplies the SQL for a reusable delete statement that removes pinned_messages rows matching a
 * message, channel and workspace id.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

public final class PinnedMessageDeleteQuery extends SharedSQLiteStatement {
    protected PinnedMessageDeleteQuery() {
        super(null);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Placeholders bind by position: the first is messageId, the second channelId, the third
        // workspaceId.
        return "DELETE FROM pinned_messages WHERE messageId=? AND channelId=? AND workspaceId = ?";
    }
}
