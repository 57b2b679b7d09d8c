/*
 * Writes a ChannelArchiveSectionUpdate into the matching channel row, setting its archived flag
 * and its section. Room takes the SQL from createQuery and fills its four placeholders through
 * bind, in left-to-right order.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.ChannelArchiveSectionUpdate;

public final class ChannelArchivedUpdater extends EntityDeletionOrUpdateAdapter {
	@NonNull
	@Override
	public final String createQuery() {
		return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isArchived` = ?,`sectionId` = ? WHERE `channelId` = ?";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelArchiveSectionUpdate object = (ChannelArchiveSectionUpdate) entity;
		statement.bindString(1, object.getChannelId());
		// SQLite has no boolean type, so the flag is stored as 1 or 0.
		statement.bindLong(2, object.isArchived() ? 1 : 0);
		statement.bindString(3, object.getSectionId());
		statement.bindString(4, object.getChannelId());
	}

	protected ChannelArchivedUpdater() {
		super(null);
	}
}
