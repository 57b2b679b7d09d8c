package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelArchiveSectionUpdate;
import d5.f_2;

/**
 * Updates isArchived and sectionId in one statement, so both change together or neither does.
 */
public final class ChannelArchivedUpdater extends EntityDeletionOrUpdateAdapter<ChannelArchiveSectionUpdate> {
    protected ChannelArchivedUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isArchived` = ?,`sectionId` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelArchiveSectionUpdate channelArchiveSectionUpdate) {
        supportStatement.m(1, channelArchiveSectionUpdate.channelId);
        supportStatement.K(2, (long)(channelArchiveSectionUpdate.isArchived ? 1 : 0));
        // Slot 3 is the section; the matching channelId goes last, in slot 4.
        supportStatement.m(3, channelArchiveSectionUpdate.sectionId);
        supportStatement.m(4, channelArchiveSectionUpdate.channelId);
    }
}
