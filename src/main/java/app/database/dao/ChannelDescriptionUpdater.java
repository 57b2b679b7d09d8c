package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.ChannelDescriptionUpdate;

public final class ChannelDescriptionUpdater extends EntityDeletionOrUpdateAdapter {
	@NonNull
	@Override
	public final String createQuery() {
		return "UPDATE OR ABORT `channel` SET `channelId` = ?,`description` = ? WHERE `channelId` = ?";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelDescriptionUpdate object = (ChannelDescriptionUpdate) entity;
		statement.bindString(1, object.getChannelId());
		statement.bindString(2, object.getDescription());
		// The id is bound twice: once as the SET value, which leaves the key unchanged, and once
		// for the WHERE match.
		statement.bindString(3, object.getChannelId());
	}

	protected ChannelDescriptionUpdater() {
		super(null);
	}
}
