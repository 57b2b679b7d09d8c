/*
 * A reusable Room statement that removes all rows from channel_membership, across every channel
 * and workspace.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class ChannelMembershipDeleteAllQuery extends SharedSQLiteStatement {
    protected ChannelMembershipDeleteAllQuery() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM channel_membership";
    }
}
