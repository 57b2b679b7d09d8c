package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.ChannelNameUpdate;

public final class ChannelNameUpdater extends EntityDeletionOrUpdateAdapter {
	@NonNull
	@Override
	public final String createQuery() {
		return "UPDATE OR ABORT `channel` SET `channelId` = ?,`name` = ? WHERE `channelId` = ?";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelNameUpdate object = (ChannelNameUpdate) entity;
		statement.bindString(1, object.getChannelId());
		statement.bindString(2, object.getName());
		// Index 3 is the WHERE key; if no row has this channelId, the update changes nothing and
		// raises no error.
		statement.bindString(3, object.getChannelId());
	}

	protected ChannelNameUpdater() {
		super(null);
	}
}
