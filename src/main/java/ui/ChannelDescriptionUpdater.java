package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelDescriptionUpdate;
import d5.f_2;

/**
 * Replaces only the description of the channel matched by channelId.
 */
public final class ChannelDescriptionUpdater extends EntityDeletionOrUpdateAdapter<ChannelDescriptionUpdate> {
    protected ChannelDescriptionUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        // With UPDATE OR ABORT, a constraint violation stops the statement and undoes its changes.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`description` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelDescriptionUpdate channelDescriptionUpdate) {
        supportStatement.m(1, channelDescriptionUpdate.channelId);
        supportStatement.m(2, channelDescriptionUpdate.description);
        supportStatement.m(3, channelDescriptionUpdate.channelId);
    }
}
