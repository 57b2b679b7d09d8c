package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelMarkReadUpdate;
import d5.f_2;

/**
 * Writes a channel's read state in one statement: both mark timestamps, both counters and
 * markedAsUnread.
 */
public final class ChannelMarkStateUpdater extends EntityDeletionOrUpdateAdapter<ChannelMarkReadUpdate> {
    protected ChannelMarkStateUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`lastMarkTimestamp` = ?,`lastMarkTimestampMilli` = ?,`unread` = ?,`mentions` = ?,`markedAsUnread` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelMarkReadUpdate channelMarkReadUpdate) {
        supportStatement.m(1, channelMarkReadUpdate.channelId);
        // Slots 2 to 6 follow the SET list order, and channelId fills slots 1 and 7.
        supportStatement.m(2, channelMarkReadUpdate.lastMarkTimestamp);
        supportStatement.K(3, channelMarkReadUpdate.lastMarkTimestampMilli);
        supportStatement.K(4, (long)channelMarkReadUpdate.unread);
        supportStatement.K(5, (long)channelMarkReadUpdate.mentions);
        supportStatement.K(6, (long)(channelMarkReadUpdate.markedAsUnread ? 1 : 0));
        supportStatement.m(7, channelMarkReadUpdate.channelId);
    }
}
