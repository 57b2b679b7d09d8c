package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelNameUpdate;
import d5.f_2;

/**
 * Renames the channel matched by channelId. This statement does not touch
 * nameWithoutDiacriticsAndChannelSeparator.
 */
public final class ChannelNameUpdater extends EntityDeletionOrUpdateAdapter<ChannelNameUpdate> {
    protected ChannelNameUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`name` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelNameUpdate channelNameUpdate) {
        supportStatement.m(1, channelNameUpdate.channelId);
        supportStatement.m(2, channelNameUpdate.name);
        supportStatement.m(3, channelNameUpdate.channelId);
    }
}
