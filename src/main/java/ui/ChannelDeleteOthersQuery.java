/*
 * A reusable Room statement that deletes every channel of one workspace except one; callers bind
 * workspaceId first, then the channelId to keep.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class ChannelDeleteOthersQuery extends SharedSQLiteStatement {
    protected ChannelDeleteOthersQuery() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM channel WHERE workspaceId=? AND channelId!=?";
    }
}
