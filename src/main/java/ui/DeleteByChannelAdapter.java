/*
 * Shared Room delete that removes pinned message rows by channel id (placeholder 1) and workspace
 * id (placeholder 2).
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByChannelAdapter extends SharedSQLiteStatement {
    protected DeleteByChannelAdapter() {
        super(null);
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM pinned_messages WHERE channelId=? AND workspaceId = ?";
    }
}
