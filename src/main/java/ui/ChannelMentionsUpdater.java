package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelUnreadMentionsUpdate;
import d5.f_2;

/**
 * Updates the unread and mentions counters of one channel together.
 */
public final class ChannelMentionsUpdater extends EntityDeletionOrUpdateAdapter<ChannelUnreadMentionsUpdate> {
    protected ChannelMentionsUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`unread` = ?,`mentions` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelUnreadMentionsUpdate channelUnreadMentionsUpdate) {
        supportStatement.m(1, channelUnreadMentionsUpdate.channelId);
        // Both counters are widened to long, and slot 4 repeats channelId for the WHERE clause.
        supportStatement.K(2, (long)channelUnreadMentionsUpdate.unread);
        supportStatement.K(3, (long)channelUnreadMentionsUpdate.mentions);
        supportStatement.m(4, channelUnreadMentionsUpdate.channelId);
    }
}
