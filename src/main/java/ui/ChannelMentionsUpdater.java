/*
 * Builds and binds a Room update that sets a channel's unread and mentions counts together,
 * matching the row by channelId.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelUnreadMentionsUpdate;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelMentionsUpdater extends EntityDeletionOrUpdateAdapter<ChannelUnreadMentionsUpdate> {
    protected ChannelMentionsUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`unread` = ?,`mentions` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelUnreadMentionsUpdate channelUnreadMentionsUpdate) {
        supportStatement.bindString(1, channelUnreadMentionsUpdate.getChannelId());
        // Both counts are widened to long for bindLong; a count of 3 is bound as 3L.
        supportStatement.bindLong(2, (long)channelUnreadMentionsUpdate.getUnread());
        supportStatement.bindLong(3, (long)channelUnreadMentionsUpdate.getMentions());
        // The WHERE parameter reuses the channelId, so the key is rewritten to itself.
        supportStatement.bindString(4, channelUnreadMentionsUpdate.getChannelId());
    }
}
