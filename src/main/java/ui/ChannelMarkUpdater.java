/*
 * Defines a Room update of a channel row's lastMarkTimestampMilli and markedAsUnread columns, with
 * the row matched by channelId in the WHERE clause.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelLastMarkUpdate;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelMarkUpdater extends EntityDeletionOrUpdateAdapter<ChannelLastMarkUpdate> {
    protected ChannelMarkUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        // Four placeholders in order: the new channelId, the timestamp, the flag, then the
        // channelId that selects the row; OR ABORT rolls this statement back on a constraint
        // error.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`lastMarkTimestampMilli` = ?,`markedAsUnread` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelLastMarkUpdate channelLastMarkUpdate) {
        supportStatement.bindString(1, null);
        supportStatement.bindLong(2, 0L);
        supportStatement.bindLong(3, 0);
        supportStatement.bindString(4, null);
    }
}
