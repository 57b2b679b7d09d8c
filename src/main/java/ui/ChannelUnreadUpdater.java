/*
 * Builds and binds a Room update that writes a channel's unread count, last-mark time in
 * milliseconds and marked-as-unread flag in one statement, matching the row by channelId.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelUnreadLastMarkUpdate;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelUnreadUpdater extends EntityDeletionOrUpdateAdapter<ChannelUnreadLastMarkUpdate> {
    protected ChannelUnreadUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`unread` = ?,`lastMarkTimestampMilli` = ?,`markedAsUnread` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelUnreadLastMarkUpdate channelUnreadLastMarkUpdate) {
        supportStatement.bindString(1, channelUnreadLastMarkUpdate.getChannelId());
        supportStatement.bindLong(2, (long)channelUnreadLastMarkUpdate.getUnread());
        // The millisecond timestamp is bound without a cast, unlike the count above, which is
        // widened to long.
        supportStatement.bindLong(3, channelUnreadLastMarkUpdate.getLastMarkTimestampMilli());
        // The flag is stored as 1 or 0.
        supportStatement.bindLong(4, (long)(channelUnreadLastMarkUpdate.getMarkedAsUnread() ? 1 : 0));
        supportStatement.bindString(5, channelUnreadLastMarkUpdate.getChannelId());
    }
}
