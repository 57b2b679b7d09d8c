package ui;

import androidx.room.EntityInsertionAdapter;
import d5.f_2;
import app.entities.ChannelMembershipEntity;

/**
 * Adds one user to a channel. A row that conflicts on a unique key is replaced instead of making
 * the insert fail.
 */
public final class ChannelMembershipInserter extends EntityInsertionAdapter<ChannelMembershipEntity> {
    protected ChannelMembershipInserter() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `channel_membership` (`workspaceId`,`channelId`,`userId`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelMembershipEntity channelMembershipEntity) {
        supportStatement.m(1, channelMembershipEntity.workspaceId);
        supportStatement.m(2, channelMembershipEntity.channelId);
        supportStatement.m(3, channelMembershipEntity.userId);
    }
}
