/*
 * Builds and binds a Room update that replaces a channel's name, matching the row by channelId.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelNameUpdate;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelNameUpdater extends EntityDeletionOrUpdateAdapter<ChannelNameUpdate> {
    protected ChannelNameUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`name` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelNameUpdate channelNameUpdate) {
        supportStatement.bindString(1, channelNameUpdate.getChannelId());
        supportStatement.bindString(2, channelNameUpdate.getName());
        // Parameters 1 and 3 are both the channelId: one rewrites the key to the same value, the
        // other selects the row.
        supportStatement.bindString(3, channelNameUpdate.getChannelId());
    }
}
