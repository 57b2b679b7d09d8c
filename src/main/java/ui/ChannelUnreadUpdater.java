package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelUnreadLastMarkUpdate;
import d5.f_2;

/**
 * Sets the unread count, lastMarkTimestampMilli and markedAsUnread of one channel in a single
 * statement.
 */
public final class ChannelUnreadUpdater extends EntityDeletionOrUpdateAdapter<ChannelUnreadLastMarkUpdate> {
    protected ChannelUnreadUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`unread` = ?,`lastMarkTimestampMilli` = ?,`markedAsUnread` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelUnreadLastMarkUpdate channelUnreadLastMarkUpdate) {
        supportStatement.m(1, channelUnreadLastMarkUpdate.channelId);
        // unread is widened to long, while lastMarkTimestampMilli is bound without a cast.
        supportStatement.K(2, (long)channelUnreadLastMarkUpdate.unread);
        supportStatement.K(3, channelUnreadLastMarkUpdate.lastMarkTimestampMilli);
        supportStatement.K(4, (long)(channelUnreadLastMarkUpdate.markedAsUnread ? 1 : 0));
        supportStatement.m(5, channelUnreadLastMarkUpdate.channelId);
    }
}
