package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.ChannelMarkReadUpdate;

public final class ChannelMarkUpdater extends EntityDeletionOrUpdateAdapter {
	@NonNull
	@Override
	public final String createQuery() {
		return "UPDATE OR ABORT `channel` SET `channelId` = ?,`lastMarkTimestamp` = ?,`lastMarkTimestampMilli` = ?,`unread` = ?,`mentions` = ? WHERE `channelId` = ?";
	}

	@Override
	public final void bind(@NonNull final SupportSQLiteStatement statement,
			@NonNull final Object entity) {
		final ChannelMarkReadUpdate object = (ChannelMarkReadUpdate) entity;
		statement.bindString(1, object.channelId);
		// The mark time goes in twice: as a string for lastMarkTimestamp and as a long for
		// lastMarkTimestampMilli.
		statement.bindString(2, object.lastMarkTimestamp);
		statement.bindLong(3, object.lastMarkTimestampMilli);
		statement.bindLong(4, object.unread);
		statement.bindLong(5, object.mentions);
		// Index 6 is the WHERE key, after all five SET values.
		statement.bindString(6, object.channelId);
	}

	protected ChannelMarkUpdater() {
		super(null);
	}
}
