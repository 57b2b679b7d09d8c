/*
 * Builds and binds a Room update that writes a channel row's archived flag and section id
 * together, matching the row by channelId; the channelId is also written back to itself, so the
 * row keeps its key.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelArchiveSectionUpdate;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelArchivedUpdater extends EntityDeletionOrUpdateAdapter<ChannelArchiveSectionUpdate> {
    protected ChannelArchivedUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes SQLite undo this statement and raise an error if a constraint fails; a
        // channelId with no row changes nothing.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isArchived` = ?,`sectionId` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelArchiveSectionUpdate channelArchiveSectionUpdate) {
        supportStatement.bindString(1, channelArchiveSectionUpdate.getChannelId());
        // SQLite has no boolean type, so archived is stored as 1 and not archived as 0.
        supportStatement.bindLong(2, (long)(channelArchiveSectionUpdate.isArchived() ? 1 : 0));
        supportStatement.bindString(3, channelArchiveSectionUpdate.getSectionId());
        supportStatement.bindString(4, channelArchiveSectionUpdate.getChannelId());
    }
}
