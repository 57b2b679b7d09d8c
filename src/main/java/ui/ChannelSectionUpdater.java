/*
 * Builds and binds a Room update that moves a channel to another section by writing its sectionId,
 * matching the row by channelId.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelSectionUpdate;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelSectionUpdater extends EntityDeletionOrUpdateAdapter<ChannelSectionUpdate> {
    protected ChannelSectionUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`sectionId` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelSectionUpdate channelSectionUpdate) {
        supportStatement.bindString(1, channelSectionUpdate.getChannelId());
        supportStatement.bindString(2, channelSectionUpdate.getSectionId());
        // The channelId is bound twice, as the SET value and as the WHERE key, so the row's key
        // stays as it was.
        supportStatement.bindString(3, channelSectionUpdate.getChannelId());
    }
}
