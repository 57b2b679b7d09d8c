/*
 * Deletes one channel_membership row per entity, matched on all three of workspaceId, channelId
 * and userId.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entities.ChannelMembershipEntity;

public final class ChannelMembershipDeleter extends EntityDeletionOrUpdateAdapter<ChannelMembershipEntity> {
    protected ChannelMembershipDeleter() {
        super(null);
    }

    @Override
    public final String createQuery() {
        // All three columns must match, so an entity whose values match no row deletes nothing.
        return "DELETE FROM `channel_membership` WHERE `workspaceId` = ? AND `channelId` = ? AND `userId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelMembershipEntity channelMembershipEntity) {
        // Bind order follows the placeholders in the query: workspace, then channel, then user.
        supportStatement.bindString(1, channelMembershipEntity.getWorkspaceId());
        supportStatement.bindString(2, channelMembershipEntity.getChannelId());
        supportStatement.bindString(3, channelMembershipEntity.getUserId());
    }
}
