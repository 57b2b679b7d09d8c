/*
 * Builds and binds a Room update that writes a channel's whole mark state in one statement: the
 * last-mark time as text and as milliseconds, the unread and mention counts, and the
 * marked-as-unread flag, matched by channelId.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelMarkReadUpdate;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelMarkStateUpdater extends EntityDeletionOrUpdateAdapter<ChannelMarkReadUpdate> {
    protected ChannelMarkStateUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`lastMarkTimestamp` = ?,`lastMarkTimestampMilli` = ?,`unread` = ?,`mentions` = ?,`markedAsUnread` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelMarkReadUpdate channelMarkReadUpdate) {
        // Reads public fields of the update instead of getters; the seven bind indexes follow the
        // placeholder order in the query, with index 7 as the WHERE key.
        supportStatement.bindString(1, channelMarkReadUpdate.channelId);
        supportStatement.bindString(2, channelMarkReadUpdate.lastMarkTimestamp);
        supportStatement.bindLong(3, channelMarkReadUpdate.lastMarkTimestampMilli);
        supportStatement.bindLong(4, (long)channelMarkReadUpdate.unread);
        supportStatement.bindLong(5, (long)channelMarkReadUpdate.mentions);
        supportStatement.bindLong(6, (long)(channelMarkReadUpdate.markedAsUnread ? 1 : 0));
        supportStatement.bindString(7, channelMarkReadUpdate.channelId);
    }
}
