package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelSectionUpdate;
import d5.f_2;

/**
 * Moves one channel to another section; every other column is left untouched.
 */
public final class ChannelSectionUpdater extends EntityDeletionOrUpdateAdapter<ChannelSectionUpdate> {
    protected ChannelSectionUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`sectionId` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelSectionUpdate channelSectionUpdate) {
        supportStatement.m(1, channelSectionUpdate.channelId);
        supportStatement.m(2, channelSectionUpdate.sectionId);
        // Slots 1 and 3 take the same channelId, which keeps the key unchanged.
        supportStatement.m(3, channelSectionUpdate.channelId);
    }
}
