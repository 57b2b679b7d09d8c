/*
 * Builds and binds a Room update that sets a channel's hidden flag, matching the row by channelId.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelHiddenUpdate;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelHiddenUpdater extends EntityDeletionOrUpdateAdapter<ChannelHiddenUpdate> {
    protected ChannelHiddenUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isHidden` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelHiddenUpdate channelHiddenUpdate) {
        supportStatement.bindString(1, channelHiddenUpdate.getChannelId());
        // The flag is bound as 1 or 0, since SQLite stores it as an integer.
        supportStatement.bindLong(2, (long)(channelHiddenUpdate.isHidden() ? 1 : 0));
        // The WHERE parameter repeats the channelId, so the updated row keeps its own key.
        supportStatement.bindString(3, channelHiddenUpdate.getChannelId());
    }
}
