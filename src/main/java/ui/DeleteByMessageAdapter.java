/*
 * Shared Room delete that removes pinned message rows matching message id, channel id and
 * workspace id, bound as placeholders 1 to 3 in that order.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByMessageAdapter extends SharedSQLiteStatement {
    protected DeleteByMessageAdapter() {
        super(null);
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM pinned_messages WHERE messageId=? AND channelId=? AND workspaceId = ?";
    }
}
