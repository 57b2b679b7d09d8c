/*
 * Builds and binds a Room update that replaces a channel's description, matching the row by
 * channelId.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelDescriptionUpdate;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelDescriptionUpdater extends EntityDeletionOrUpdateAdapter<ChannelDescriptionUpdate> {
    protected ChannelDescriptionUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        // UPDATE OR ABORT stops and undoes this statement if it breaks a constraint; a channelId
        // with no row changes nothing.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`description` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelDescriptionUpdate channelDescriptionUpdate) {
        supportStatement.bindString(1, channelDescriptionUpdate.getChannelId());
        supportStatement.bindString(2, channelDescriptionUpdate.getDescription());
        // Index 3 feeds the WHERE clause, so the same channelId both selects the row and rewrites
        // its key unchanged.
        supportStatement.bindString(3, channelDescriptionUpdate.getChannelId());
    }
}
