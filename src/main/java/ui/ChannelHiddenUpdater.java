package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelHiddenUpdate;
import d5.f_2;

/**
 * Updates only isHidden of the channel matched by channelId; every other column keeps its stored
 * value.
 */
public final class ChannelHiddenUpdater extends EntityDeletionOrUpdateAdapter<ChannelHiddenUpdate> {
    protected ChannelHiddenUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isHidden` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelHiddenUpdate channelHiddenUpdate) {
        supportStatement.m(1, channelHiddenUpdate.channelId);
        // Stored as 1 when hidden, 0 otherwise.
        supportStatement.K(2, (long)(channelHiddenUpdate.isHidden ? 1 : 0));
        supportStatement.m(3, channelHiddenUpdate.channelId);
    }
}
