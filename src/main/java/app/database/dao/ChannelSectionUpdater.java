package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.ChannelSectionUpdate;

public final class ChannelSectionUpdater extends EntityDeletionOrUpdateAdapter {
	@NonNull
	@Override
	public final String createQuery() {
		return "UPDATE OR ABORT `channel` SET `channelId` = ?,`sectionId` = ? WHERE `channelId` = ?";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelSectionUpdate object = (ChannelSectionUpdate) entity;
		statement.bindString(1, object.getChannelId());
		// The section id is bound with bindString, so the update expects a non-null section; the
		// channel id is bound again at index 3 for the WHERE match.
		statement.bindString(2, object.getSectionId());
		statement.bindString(3, object.getChannelId());
	}

	protected ChannelSectionUpdater() {
		super(null);
	}
}
