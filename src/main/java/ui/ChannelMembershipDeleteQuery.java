/*
 * A reusable Room statement that removes every membership row of one channel in one workspace;
 * callers bind channelId first, then workspaceId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class ChannelMembershipDeleteQuery extends SharedSQLiteStatement {
    protected ChannelMembershipDeleteQuery() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM channel_membership WHERE channelId=? AND workspaceId=?";
    }
}
