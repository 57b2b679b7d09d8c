package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.ChannelHiddenUpdate;

public final class ChannelHiddenUpdater extends EntityDeletionOrUpdateAdapter {
	@NonNull
	@Override
	public final String createQuery() {
		return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isHidden` = ? WHERE `channelId` = ?";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelHiddenUpdate object = (ChannelHiddenUpdate) entity;
		statement.bindString(1, object.getChannelId());
		// SQLite keeps booleans as integers, so a true isHidden binds 1 and a false one binds 0.
		statement.bindLong(2, object.isHidden() ? 1 : 0);
		statement.bindString(3, object.getChannelId());
	}

	protected ChannelHiddenUpdater() {
		super(null);
	}
}
