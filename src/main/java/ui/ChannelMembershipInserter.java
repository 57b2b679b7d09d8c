/*
 * Writes a channel_membership row for each entity from its workspaceId, channelId and userId.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entities.ChannelMembershipEntity;

public final class ChannelMembershipInserter extends EntityInsertionAdapter<ChannelMembershipEntity> {
    protected ChannelMembershipInserter() {
        super(null);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes a row that collides with an existing key delete the old row and insert
        // this one, so inserting the same membership twice does not fail.
        return "INSERT OR REPLACE INTO `channel_membership` (`workspaceId`,`channelId`,`userId`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelMembershipEntity channelMembershipEntity) {
        supportStatement.bindString(1, channelMembershipEntity.getWorkspaceId());
        supportStatement.bindString(2, channelMembershipEntity.getChannelId());
        supportStatement.bindString(3, channelMembershipEntity.getUserId());
    }
}
