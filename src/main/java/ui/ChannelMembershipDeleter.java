package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import d5.f_2;
import app.entities.ChannelMembershipEntity;

/**
 * Removes one membership. A row is deleted only when workspaceId, channelId and userId all match,
 * and no match deletes nothing.
 */
public final class ChannelMembershipDeleter extends EntityDeletionOrUpdateAdapter<ChannelMembershipEntity> {
    protected ChannelMembershipDeleter() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `channel_membership` WHERE `workspaceId` = ? AND `channelId` = ? AND `userId` = ?";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelMembershipEntity channelMembershipEntity) {
        supportStatement.m(1, channelMembershipEntity.workspaceId);
        supportStatement.m(2, channelMembershipEntity.channelId);
        supportStatement.m(3, channelMembershipEntity.userId);
    }
}
